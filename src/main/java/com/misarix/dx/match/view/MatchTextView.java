/*
 * A TextView that first draws its text as usual and then draws four white horizontal lines over
 * it. Two are full width, at the top and bottom edges. Two are half width and sit 11 pixels
 * inside: the right half near the top and the left half near the bottom.
 */
package com.misarix.dx.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MatchTextView extends TextView {
    Context mContext;

    public MatchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public MatchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MatchTextView(Context context) {
        super(context);
        mContext = context;
    }

    private Paint mPaint;

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // A new Paint is built on every draw.
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);

        // Each group of four numbers is one line as x0, y0, x1, y1; getWidth() / 2 is integer
        // division.
        float[] pts = {

                //上线
                0, 1, getWidth(), 1,
                getWidth() / 2, 11, getWidth(), 11,
                //下线
                0, getHeight() - 11, getWidth() / 2, getHeight() - 11,
                0, getHeight() - 1, getWidth(), getHeight() - 1};
        canvas.drawLines(pts, mPaint);
    }

}
