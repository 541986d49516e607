/*
 * Rebuilds a circular clip path on every draw from the current size and lets ImageView draw inside
 * it, so the circle follows size changes. Example: a 100×60 view gets a circle of radius 30
 * centred at (50,30).
 */
package com.misarix.dx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView (avatars) whose picture is clipped to the largest circle that fits the view.
 */
public class CircularImage extends ImageView {

    private final Path path = new Path();

    public CircularImage(Context context) {
        this(context, null);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring keeps the clip from affecting anything drawn on this canvas
        // afterwards.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
