// Stand-in for PhotoView 1.x's PhotoViewAttacher (not served by any registry): the members this app calls.
// Zooms its ImageView's picture with pinch and double tap, and pans it when zoomed, through the view's
// image Matrix.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();  // fits the picture to the view
    private final Matrix zoomMatrix = new Matrix();  // the user's zoom and pan on top of it
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    // What the base matrix was worked out for; a change re-fits the picture.
    private Drawable fittedDrawable;
    private int fittedWidth;
    private int fittedHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        Context context = imageView.getContext();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress() && getScale() > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            // Double tap here jumps straight from the fitted size to MAX_SCALE and back. PhotoView
            // 1.x's double tap instead steps through its medium and maximum scales before
            // returning to the minimum.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the fitted picture and the largest zoom at the tapped point.
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                    apply();
                } else {
                    zoomBy(MAX_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
        update();
    }

    /** How the picture is fitted before zooming: FIT_XY stretches it to the view, any other type centres it whole. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Here every type but FIT_XY centres the picture whole. PhotoView fits FIT_START, FIT_END
        // and CENTER_CROP each in its own way, and rejects MATRIX with an
        // IllegalArgumentException.
        this.scaleType = scaleType;
        update();
    }

    /** Re-fits the ImageView's current picture to the view and drops the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        fittedDrawable = drawable;
        fittedWidth = imageView.getWidth();
        fittedHeight = imageView.getHeight();

        baseMatrix.reset();
        zoomMatrix.reset();
        int width = contentWidth();
        int height = contentHeight();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF view = new RectF(0, 0, width, height);
            baseMatrix.setRectToRect(picture, view,
                    scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public void onGlobalLayout() {
        // The view got its size, or a new picture of another size was set.
        if (imageView.getDrawable() != fittedDrawable
                || imageView.getWidth() != fittedWidth || imageView.getHeight() != fittedHeight) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Scales about a point, keeping the zoom between the fitted size and MAX_SCALE. */
    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    /** Keeps the picture covering the view where it is larger, centred where it is smaller, then shows it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = edgeShift(rect.left, rect.right, contentWidth());
            float dy = edgeShift(rect.top, rect.bottom, contentHeight());
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    private static float edgeShift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private int contentWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int contentHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }
}
