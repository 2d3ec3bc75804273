/*
 * Image view that fits its picture in the centre and zooms it: by pinching, or by setZoom
 * (1 = fitted, up to MAX_ZOOM).
 */
package com.alvara.CustomView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    /**
     * The pinch handler in onScale keeps the zoom between 1 and MAX_ZOOM; setZoom itself applies
     * whatever scale it is given.
     */
    private static final float MAX_ZOOM = 3f;
    /**
     * The last requested scale. It is stored even when no matrix can be built yet, so
     * onSizeChanged and setImageDrawable can apply it later.
     */
    private float mZoom = 1f;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current zoom by the pinch factor, then clamps it. At zoom 2, a
                // factor of 1.8 gives 3.6, which is cut to 3; a factor of 0.4 gives 0.8, which is
                // raised to 1.
                setZoom(Math.max(1f, Math.min(mZoom * detector.getScaleFactor(), MAX_ZOOM)));
                return true;
            }
        });
    }

    public void setZoom(float scale) {
        mZoom = scale;
        Drawable d = getDrawable();
        // With no drawable, or before layout when the width is 0, only mZoom is stored. The matrix
        // is built later, when onSizeChanged or setImageDrawable calls back in.
        if (d == null || getWidth() == 0) return;
        Matrix matrix = new Matrix();
        // Fits the whole image inside the view, keeping its aspect ratio, and centres it. A
        // 400x200 image in an 800x800 view is scaled by 2 to 800x400 and placed 200 pixels down.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // Zooms about the view's centre, so the picture grows outward from the middle. The matrix
        // is rebuilt from scratch on each call, so repeated calls do not compound their scales.
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setZoom(mZoom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setZoom(mZoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Returns true so the view keeps receiving the rest of each gesture. Only the scale
        // detector sees the events, so pinching is the only gesture handled.
        return true;
    }
}
