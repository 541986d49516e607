/*
 * A Gallery whose children are each drawn through a static transformation worked out from their
 * horizontal distance to the gallery centre. The drawing order is changed so the selected child
 * ends up on top. The setters only store the limits; getChildStaticTransformation reads the fields
 * again on every draw. With the defaults, alpha, saturation and scale all stay at 1 and there is
 * no rotation, so items are unchanged.
 */
package com.misarix.dx.other.base.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Cover-flow gallery: items away from the centre are scaled down, faded, desaturated and turned
 * by up to maxRotation degrees, fully so at actionDistance pixels from the centre.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private float unselectedAlpha = 1f;
    private float unselectedSaturation = 1f;
    private float unselectedScale = 1f;
    private float scaleDownGravity = 0.5f;
    private int maxRotation = 0;
    /**
     * Integer.MAX_VALUE means unset. In that case each child's own width is the distance at which
     * the full effect is reached.
     */
    private int actionDistance = Integer.MAX_VALUE;
    /**
     * One camera is shared by every child, so save and restore keep each rotation from adding onto
     * the last one.
     */
    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This makes Gallery ask getChildStaticTransformation for each child before it is drawn.
        setStaticTransformationsEnabled(true);
        // Without this, getChildDrawingOrder would not be called.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        // The super call keeps Gallery's own copy of the value in step. The field drives the
        // distance-based fade computed below.
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /** 0 scales towards the item's top, 1 towards its bottom. */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The selected item is drawn last so it overlaps its neighbours.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // When the selected item is off screen, the natural order is kept.
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        // Example with 5 children and the selected one at index 2: draw steps 0 to 4 map to 0, 1,
        // 3, 4, 2. Each index is drawn exactly once, and the selected one is drawn last.
        if (i == childCount - 1) {
            return selected;
        }
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // clear resets the matrix and the alpha, because the Transformation passed in may still
        // hold another child's values.
        t.clear();
        // TYPE_BOTH makes both the alpha and the matrix take effect.
        t.setTransformationType(Transformation.TYPE_BOTH);
        int centre = getWidth() / 2;
        int childCentre = child.getLeft() + child.getWidth() / 2;
        // Math.max(1, ...) prevents a division by zero when a child has zero width or
        // actionDistance is 0.
        int distance = actionDistance == Integer.MAX_VALUE ? Math.max(1, child.getWidth()) : Math.max(1, actionDistance);
        // effect runs from -1 (fully left) through 0 at the centre to 1 (fully right). Example:
        // gallery width 1000, child left 650 and width 200, actionDistance 300. Then childCentre
        // is 750, and effect is (750-500)/300, about 0.83. With unselectedScale 0.7 the scale
        // becomes 1-0.3*0.83, about 0.75.
        float effect = Math.max(-1f, Math.min(1f, (childCentre - centre) / (float) distance));
        float strength = Math.abs(effect);

        // Alpha falls linearly, from 1 at the centre to unselectedAlpha at full strength.
        t.setAlpha(1f - (1f - unselectedAlpha) * strength);

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1f - (1f - unselectedSaturation) * strength);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The software layer with the saturation paint is used only when there is colour to
        // remove. Other children go back to no layer, so a child that moves to the centre loses
        // the filter.
        child.setLayerType(strength > 0f && unselectedSaturation < 1f ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, paint);

        Matrix m = t.getMatrix();
        if (maxRotation != 0) {
            // rotateY turns left and right items in opposite directions, by at most maxRotation
            // degrees.
            camera.save();
            camera.rotateY(-effect * maxRotation);
            camera.getMatrix(m);
            camera.restore();
            // The camera rotates about the origin, so these shifts move the pivot to the child's
            // centre.
            m.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
            m.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        }
        float scale = 1f - (1f - unselectedScale) * strength;
        // Scaling is applied after the rotation. It is anchored at the horizontal centre and at
        // scaleDownGravity times the height.
        m.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        // Returning true tells the parent to apply t when drawing the child.
        return true;
    }
}
