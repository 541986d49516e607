// Stand-in for the PhotoView library (com.bm.library.PhotoView): an ImageView that, once enabled,
// zooms by pinch (up to the max scale) or double tap (animated), pans while zoomed, and still
// sends single taps to its click listener.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Unlike the real PhotoView, which moves the picture inside the view through its image matrix and
 * zooms a double tap toward the tapped point, this stub scales and shifts the whole view around
 * its centre, so the view can draw past its own bounds.
 */
public class PhotoView extends ImageView {
    private boolean zoomEnabled;
    private int animaDuring = 300;
    private float maxScale = 2.5f;
    private float scale = 1f;
    private float lastRawX;
    private float lastRawY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), false);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : maxScale, true);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
    }

    /** Duration of the double-tap zoom, in milliseconds. */
    public void setAnimaDuring(int during) {
        animaDuring = during;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()
                && event.getPointerCount() == 1 && scale > 1f) {
            setTranslationX(clamp(getTranslationX() + rawX - lastRawX, limitX()));
            setTranslationY(clamp(getTranslationY() + rawY - lastRawY, limitY()));
        }
        lastRawX = rawX;
        lastRawY = rawY;
        return true;
    }

    private void zoomTo(float target, boolean animate) {
        scale = Math.max(1f, Math.min(maxScale, target));
        float tx = clamp(getTranslationX(), limitX());
        float ty = clamp(getTranslationY(), limitY());
        if (animate) {
            animate().scaleX(scale).scaleY(scale).translationX(tx).translationY(ty).setDuration(animaDuring).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
            setTranslationX(tx);
            setTranslationY(ty);
        }
    }

    /** How far the zoomed image may move before its edge shows. */
    private float limitX() {
        return (scale - 1f) * getWidth() / 2f;
    }

    private float limitY() {
        return (scale - 1f) * getHeight() / 2f;
    }

    private static float clamp(float v, float limit) {
        return Math.max(-limit, Math.min(limit, v));
    }
}
