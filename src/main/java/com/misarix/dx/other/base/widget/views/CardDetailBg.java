/*
 * Draws a filled quadratic curve that hangs from the top edge, in a colour read from the
 * CardDetailBg styleable. resetColor and resetHeigh change the colour or the curve's offset and
 * request a redraw.
 */
package com.misarix.dx.other.base.widget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.misarix.dx.R;

public class CardDetailBg extends View {

    private int color = 0xFF0000FF;
    private int mWidth, mHeight;

    public CardDetailBg(Context context) {
        this(context, null);
    }

    public CardDetailBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardDetailBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs == null)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CardDetailBg, defStyle, 0);
        // Index 0 is the first attribute of the CardDetailBg styleable; without it the default
        // blue is kept.
        color = a.getColor(0, 0xFF0000FF);
        a.recycle();
    }

    int curveHeight = -1;

    /**
     * 曲线下沉的距离
     */
    int curveOffset = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        if (curveHeight == -1) {
            curveHeight = getMeasuredHeight() * 3 / 2;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        Path path = new Path();
        // The curve starts and ends at y = curveOffset, and the fill closes back along a straight
        // line between those ends. The control point lies at 1.5 × height − offset, so the deepest
        // point of the curve is always 0.75 × height. For height 100 and offset 0 the ends sit at
        // 0 with the bottom at 75. With offset 20 the ends drop to 20 while the bottom stays at
        // 75, so the filled area shrinks.
        path.moveTo(0, curveOffset);
        path.quadTo(mWidth / 2, mHeight * 3 / 2 - curveOffset, mWidth, curveOffset);
        canvas.drawPath(path, paint);
    }

    /**
     * 重置颜色
     *
     * @param color
     */
    public void resetColor(int color) {
        this.color = color;
        curveHeight = -1;
        curveOffset = 0;
        invalidate();
    }

    /**
     * Moves both curve ends down by height pixels; resetColor sets this back to 0.
     */
    public void resetHeigh(int height) {
        curveOffset = height;
        invalidate();
    }
}
