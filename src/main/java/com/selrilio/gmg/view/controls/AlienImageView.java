/*
 * Clips the canvas to a centred circle before the image view draws, so the image outside that
 * circle is not painted.
 */
package com.selrilio.gmg.view.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An avatar image shown inside a circle, unless the circular transformation is disabled.
 */
public class AlienImageView extends AppCompatImageView {

    private final Path circle = new Path();
    private boolean disableCircularTransformation;

    public AlienImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableCircularTransformation(boolean disable) {
        disableCircularTransformation = disable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!disableCircularTransformation) {
            // addCircle appends, so the path is emptied on each draw; otherwise a resized view
            // would keep its old circles in the clip.
            circle.reset();
            // The radius is half the shorter side: a 100x60 view is clipped to a circle of radius
            // 30 at (50, 30).
            circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        super.onDraw(canvas);
    }
}
