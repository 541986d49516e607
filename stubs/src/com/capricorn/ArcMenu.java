// Stand-in for the ArcMenu library (com.capricorn.ArcMenu): a round "+" button that, when tapped,
// fans its items out in a half circle above it; tapping an item folds them back and runs the
// item's listener.
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Unlike the real ArcMenu, the arc here is always the upper half circle, items appear and vanish
 * without flying out, and no arc angles or child size are read from XML attributes.
 */
public class ArcMenu extends ViewGroup {
    private final ImageView control;
    private boolean expanded;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        control = new ImageView(context);
        control.setImageResource(android.R.drawable.ic_input_add);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(control);
    }

    public void addItem(View item, final OnClickListener listener) {
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        addView(item);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
        }
        control.animate().rotation(expand ? 45f : 0f).start();
        requestLayout();
    }

    private int childSize() {
        int size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            size = Math.max(size, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        return size;
    }

    /** The arc's radius: wide enough that the items do not overlap. */
    private int radius(int childSize) {
        int items = Math.max(1, getChildCount() - 1);
        return Math.max(childSize * 2, (int) (childSize * items / Math.PI) + childSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        int size = childSize();
        int r = radius(size);
        setMeasuredDimension(resolveSize(2 * r + size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(r + size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int cx = width / 2;
        int cy = height - getPaddingBottom() - control.getMeasuredHeight() / 2;
        place(control, cx, cy);
        int items = getChildCount() - 1;
        int radius = radius(childSize());
        for (int i = 0; i < items; i++) {
            double angle = items == 1 ? Math.PI / 2 : Math.PI - Math.PI * i / (items - 1);
            place(getChildAt(i + 1), cx + (int) (radius * Math.cos(angle)), cy - (int) (radius * Math.sin(angle)));
        }
    }

    private static void place(View child, int centerX, int centerY) {
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        child.layout(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h);
    }
}
