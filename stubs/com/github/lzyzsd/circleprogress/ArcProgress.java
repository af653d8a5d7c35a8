// Stand-in for circleprogress's ArcProgress (not served by any registry): the member this app calls,
// setProgress(int). Draws an arc open at the bottom, filled in proportion to the progress out of 100,
// with the progress and "%" in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {

    private static final int MAX = 100;
    private static final float ARC_ANGLE = 288f;
    private static final int FINISHED_COLOR = 0xFF1E88E5;
    private static final int UNFINISHED_COLOR = 0xFFE0E0E0;
    private static final int TEXT_COLOR = 0xFF424242;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Kept as given. circleprogress's ArcProgress wraps a value above max by modulo, while
        // here 150 draws a full arc and "150%".
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // Stroke and text scale with the view, so the same look fits a list row and a header.
        float stroke = size / 12f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float r = (size - stroke) / 2f;
        box.set(cx - r, cy - r, cx + r, cy + r);

        // Symmetric about 12 o'clock, leaving the gap at the bottom (angles run clockwise from 3 o'clock).
        float start = 90f + (360f - ARC_ANGLE) / 2f;
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(box, start, ARC_ANGLE, false, arcPaint);
        float sweep = ARC_ANGLE * Math.min(progress, MAX) / MAX;
        if (sweep > 0) {
            arcPaint.setColor(FINISHED_COLOR);
            canvas.drawArc(box, start, sweep, false, arcPaint);
        }

        textPaint.setTextSize(size / 4f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
