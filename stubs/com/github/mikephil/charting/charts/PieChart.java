// Stand-in for MPAndroidChart's PieChart (not served by any registry): the members this app calls.
// Draws the slices of its PieData with Canvas.drawArc in the data set's colours, the hole and its
// translucent ring, the centre text, the value and entry labels, the legend and the description;
// a drag turns the pie and a tap selects a slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Unlike MPAndroidChart, whose PieChart descends from Chart, a ViewGroup, this stub extends a
 * plain View.
 */
public class PieChart extends View {

    // Radius of the translucent ring around the hole, in percent of the pie's radius.
    private static final float TRANSPARENT_CIRCLE_PERCENT = 55f;
    // Sizes in dp.
    private static final float HIGHLIGHT_SHIFT = 6f;
    private static final float LEGEND_FORM_SIZE = 8f;
    private static final float LEGEND_TEXT_SIZE = 11f;
    private static final float LEGEND_SPACING = 5f;
    private static final float DESCRIPTION_TEXT_SIZE = 9f;

    private final float density;
    private final int touchSlop;
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();
    private final RectF highlightBox = new RectF();

    private PieData data;
    private Description description;
    private OnChartValueSelectedListener selectedListener;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private float holeRadiusPercent = 50f;
    private int transparentCircleAlpha = 100;
    private CharSequence centerText = "";

    // The pie's place, worked out from the view's size before drawing or handling a touch.
    private float centerX;
    private float centerY;
    private float radius;

    // Degrees the pie is turned clockwise from its first slice starting at 12 o'clock.
    private float rotationAngle;
    private int highlighted = -1;

    private float downX;
    private float downY;
    private float angleAtDown;
    private float rotationAtDown;
    private boolean moved;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        holePaint.setColor(Color.WHITE);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(12f * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextSize(13f * density);
        legendPaint.setTextSize(LEGEND_TEXT_SIZE * density);
        legendPaint.setColor(Color.BLACK);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        descriptionPaint.setTextSize(DESCRIPTION_TEXT_SIZE * density);
        descriptionPaint.setColor(Color.DKGRAY);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Radius of the hole in the middle, in percent of the pie's radius; 0 draws no hole. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Alpha (0-255) of the white ring drawn around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextPaint.setTextSize(sizeDp * density);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelPaint.setTextSize(sizeDp * density);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which draws its no-data
        // text.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();

        // This stub stacks the legend down the left, while MPAndroidChart's default Legend is a
        // horizontal row at the bottom left.
        if (legend.isEnabled()) {
            drawLegend(canvas, set);
        }
        drawDescription(canvas);

        layoutCircle();
        if (radius <= 0) {
            return;
        }
        float total = total(entries);
        if (total > 0) {
            drawSlices(canvas, set, entries, total);
        }
        drawHole(canvas);
        if (total > 0) {
            drawLabels(canvas, set, entries, total);
        }
        drawCenterText(canvas);
    }

    private void drawSlices(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total) {
        int shown = 0;
        for (PieEntry entry : entries) {
            if (entry.getY() > 0) {
                shown++;
            }
        }
        // The gap between slices is sliceSpace wide at the rim.
        float gap = shown > 1 ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0f;
        float shift = HIGHLIGHT_SHIFT * density;
        highlightBox.set(circleBox.left - shift, circleBox.top - shift, circleBox.right + shift, circleBox.bottom + shift);

        float angle = 270f + rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f;
            if (sweep > gap) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(i == highlighted ? highlightBox : circleBox, angle + gap / 2f, sweep - gap, true, slicePaint);
            }
            angle += sweep;
        }
    }

    private void drawHole(Canvas canvas) {
        if (holeRadiusPercent <= 0) {
            return;
        }
        if (transparentCircleAlpha > 0 && TRANSPARENT_CIRCLE_PERCENT > holeRadiusPercent) {
            holePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * TRANSPARENT_CIRCLE_PERCENT / 100f, holePaint);
        }
        holePaint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, radius * holeRadiusPercent / 100f, holePaint);
    }

    /** Each slice's value, and its label under it, halfway across the slice's ring. */
    private void drawLabels(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total) {
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(set.getValueTextSize() * density);
        IValueFormatter formatter = set.getValueFormatter();
        float labelRadius = (radius + radius * Math.max(holeRadiusPercent, 0f) / 100f) / 2f;

        float angle = 270f + rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getY() / total * 360f;
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = centerX + labelRadius * (float) Math.cos(mid);
                float y = centerY + labelRadius * (float) Math.sin(mid);

                float value = usePercentValues ? entry.getY() / total * 100f : entry.getY();
                String text = formatter != null
                        ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                        : defaultFormat.format(value);
                boolean withLabel = drawEntryLabels && entry.getLabel() != null;
                if (withLabel) {
                    canvas.drawText(text, x, y, valuePaint);
                    canvas.drawText(entry.getLabel(), x, y + entryLabelPaint.getTextSize(), entryLabelPaint);
                } else {
                    canvas.drawText(text, x, y + valuePaint.getTextSize() / 2f, valuePaint);
                }
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas) {
        if (centerText == null || centerText.length() == 0) {
            return;
        }
        Paint.FontMetrics fm = centerTextPaint.getFontMetrics();
        canvas.drawText(centerText.toString(), centerX, centerY - (fm.ascent + fm.descent) / 2f, centerTextPaint);
    }

    /** A circle in the slice's colour and the slice's label, one row per slice, centred down the left. */
    private void drawLegend(Canvas canvas, PieDataSet set) {
        List<PieEntry> entries = set.getValues();
        float formSize = LEGEND_FORM_SIZE * density;
        float spacing = LEGEND_SPACING * density;
        Paint.FontMetrics fm = legendPaint.getFontMetrics();
        float rowHeight = Math.max(fm.descent - fm.ascent, formSize) + spacing;

        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float y = (top + bottom) / 2f - rowHeight * entries.size() / 2f + rowHeight / 2f;
        float x = getPaddingLeft() + spacing;
        for (int i = 0; i < entries.size(); i++) {
            slicePaint.setColor(set.getColor(i));
            canvas.drawCircle(x + formSize / 2f, y, formSize / 2f, slicePaint);
            String label = entries.get(i).getLabel();
            if (label != null) {
                canvas.drawText(label, x + formSize + spacing, y - (fm.ascent + fm.descent) / 2f, legendPaint);
            }
            y += rowHeight;
        }
    }

    private float legendWidth() {
        float widest = 0;
        for (PieEntry entry : data.getDataSet().getValues()) {
            if (entry.getLabel() != null) {
                widest = Math.max(widest, legendPaint.measureText(entry.getLabel()));
            }
        }
        return LEGEND_SPACING * density * 3 + LEGEND_FORM_SIZE * density + widest;
    }

    private void drawDescription(Canvas canvas) {
        // The description starts null here, so nothing is drawn until one is set. MPAndroidChart
        // starts with a default Description whose text is "Description Label" and draws it.
        if (description == null || description.getText() == null || description.getText().isEmpty()) {
            return;
        }
        float margin = LEGEND_SPACING * density;
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - margin,
                getHeight() - getPaddingBottom() - margin, descriptionPaint);
    }

    /** Centres the pie in the room the padding and the legend leave, with space for a selected slice. */
    private void layoutCircle() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (legend.isEnabled()) {
            left += legendWidth();
        }
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.min(right - left, bottom - top) / 2f - (HIGHLIGHT_SHIFT + 2f) * density;
        circleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    private static float total(List<PieEntry> entries) {
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getY();
        }
        return total;
    }

    /** Angle of a point around the pie's centre, in degrees clockwise from 3 o'clock (0-360). */
    private float angleOf(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return (angle + 360f) % 360f;
    }

    private int indexAt(float x, float y) {
        List<PieEntry> entries = data.getDataSet().getValues();
        float total = total(entries);
        if (total <= 0 || Math.hypot(x - centerX, y - centerY) > radius) {
            return -1;
        }
        float a = ((angleOf(x, y) - 270f - rotationAngle) % 360f + 360f) % 360f;
        float end = 0;
        for (int i = 0; i < entries.size(); i++) {
            end += entries.get(i).getY() / total * 360f;
            if (a < end) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the slice under a tap; a tap outside the pie or on the selected slice clears the selection. */
    private void selectAt(float x, float y) {
        if (!data.isHighlightEnabled()) {
            return;
        }
        int index = indexAt(x, y);
        if (index == -1 || index == highlighted) {
            highlighted = -1;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
        } else {
            highlighted = index;
            PieEntry entry = data.getDataSet().getValues().get(index);
            if (selectedListener != null) {
                selectedListener.onValueSelected(entry, new Highlight(index, entry.getY(), 0));
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        layoutCircle();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                angleAtDown = angleOf(x, y);
                rotationAtDown = rotationAngle;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    if (rotationEnabled) {
                        // Keep a scrolling parent from taking the drag that turns the pie.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (moved && rotationEnabled) {
                    // The pie turns only while the finger moves and stops at release.
                    // MPAndroidChart by default keeps it spinning and slowing down after a fling.
                    rotationAngle = rotationAtDown + angleOf(x, y) - angleAtDown;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                    selectAt(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
