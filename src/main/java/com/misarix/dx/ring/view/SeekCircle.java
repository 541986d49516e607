/*
 * Measures itself as a square, reads percent and a line colour from styled attributes in init, and
 * on each draw rotates the canvas about the centre to stamp 100 radial ticks: longer orange ones
 * for the first percent, then shorter grey ones. setPercent stores the value and posts a redraw,
 * so it can be called off the UI thread.
 */
package com.misarix.dx.ring.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.misarix.dx.R;

/**
 * Square view drawing a ring of 100 ticks, the first {@code percent} of them highlighted.
 */
public class SeekCircle extends View {
    private int percent;
    private int textSize=30;
    private int allLineColor;
    private int percentLineColorLow=Color.GRAY;
    private int percentLineColorHight=Color.rgb(249,94,0);
    private int allLineWidth=2;
    private int percentLineWidth=4;
    private Paint rPaint;
    private Paint percentPaint;
    private Paint textPaint;
    /**
     * onDraw recomputes both tick lengths from px before using them, so these starting values
     * never reach the canvas.
     */
    private int BlineHeight =15;
    private int RlineHeight =40;
    private int textColor=Color.rgb(249,94,0);


    public SeekCircle(Context context) {
        super(context);
        init(null, 0);
    }

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SeekCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.SeekCircle, defStyle, 0);

        percent =typedArray.getInt(0,0);
        allLineColor =typedArray.getColor(1,Color.GRAY);

        typedArray.recycle();

        percentPaint=new Paint();
        percentPaint.setAntiAlias(true);

        rPaint=new Paint();
        rPaint.setAntiAlias(true);

        textPaint=new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int px=width/2;
        int py=height/2;

        // For a 300 px view px is 150, giving 7 px grey ticks and 20 px orange ticks.
        BlineHeight =px/20;
        RlineHeight =px*4/30;
        Log.i("SeekCircle","px"+px+"py"+py);

        rPaint.setStrokeWidth(0);
        rPaint.setColor(Color.rgb(244,244,244));

        float ta= textPaint.measureText(percent+"%");
        Log.i("SeekCircle",ta+"");
        // 100 ticks at 3.6 degrees make one full turn.
        float angle=3.6f;
        percentPaint.setColor(percentLineColorHight);
        percentPaint.setStrokeWidth(percentLineWidth);
        canvas.save();
        // After the translate the pivot (px, 0) is the view's centre; a line drawn left of it is
        // turned 90 degrees clockwise, so the first tick points up and later ones run clockwise.
        canvas.translate(0,py);
        canvas.rotate(90,px,0);
        for (int i = 0; i <percent; i++) {
            // With px 150 this spans x 45 down to 25, i.e. 105 to 125 px from the centre.
            canvas.drawLine(px*3/10, 0, px*3/10-RlineHeight, 0, percentPaint);
            canvas.rotate(angle, px, 0);
        }

        percentPaint.setColor(percentLineColorLow);
        // Rotations accumulate, so grey ticks continue where the orange ones stopped; with px 150
        // each spans 106 to 113 px from the centre.
        for (int i = percent; i < 100; i++) {
            canvas.drawLine(px/4, 0, px/4+ BlineHeight, 0, percentPaint);
            canvas.rotate(angle, px, 0);
        }
        // Undoes the translate and every rotation made since save().
        canvas.restore();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square view with the smaller of the two available sizes
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        // Spec modes are ignored and only sizes compared, so a 300 by 500 offer yields 300 by 300.
        int size = widthsize;
        if (widthsize<heightsize)
            size=widthsize;
        else
            size=heightsize;
        setMeasuredDimension(size, size);
    }

    public void setPercent(int percent){
        this.percent=percent;
        postInvalidate();
    }



}
