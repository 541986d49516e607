/*
 * Draws a circular progress ring: a full background ring, a progress arc running clockwise from
 * the top, thin black arcs along that arc's outer and inner edges, and black radial lines at its
 * start and current end. Colours, stroke width and max come from styled attributes in the
 * three-argument constructor, which the other constructors chain to. setProgress stores the value
 * and posts a redraw, while the colour and width setters take effect only at the next draw.
 */
package com.misarix.dx.ring.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.misarix.dx.R;

public class RoundProgressBar extends View {
	private Paint paint = new Paint();

	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;

	private int max;
	private int progress;
	private boolean textIsDisplayable;
	public static final int STROKE = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The integer arguments are positions in the RoundProgressBar styleable array, so each
		// read depends on that array's attribute order.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

		//获取自定义属性和默认值
		roundColor = mTypedArray.getColor(1, this.getContext().getResources().getColor(R.color.circle_in));
		roundProgressColor =mTypedArray.getColor(2, this.getContext().getResources().getColor(R.color.circle_out));
		textColor = mTypedArray.getColor(3, Color.BLACK);
		textSize = mTypedArray.getDimension(4, 15);
		roundWidth =mTypedArray.getDimension(0, 40);
		max = mTypedArray.getInteger(5, 100);
		textIsDisplayable = mTypedArray.getBoolean(6, true);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画圆圈
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		int  i= (int) (centre-roundWidth/2);
		paint.setAntiAlias(true); // 设置画笔为抗锯齿
		// The background ring shares the progress arc's oval but has a stroke 15 px thinner, so it
		// shows as a narrower band centred inside the progress band.
		paint.setStrokeWidth(roundWidth-15); // 设置圆环的宽度
		paint.setColor(roundColor); // 设置圆环的颜色
		// Insetting by half the stroke plus 3 puts the stroke's outer edge 3 px from the view's
		// edge; only the width is used for both axes, so the ring fits a square of that width.
		RectF  oval_0 = new RectF(roundWidth/2+3, roundWidth/2+3, centre*2-roundWidth/2-3, centre*2-roundWidth/2-3); // 用于定义的圆弧的形状和大小的界限
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		canvas.drawArc(oval_0, 0, 360, false, paint); // 根据进度画圆弧
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundProgressColor); // 设置进度的颜色
		RectF  oval = new RectF(roundWidth/2+3, roundWidth/2+3, centre*2-roundWidth/2-3, centre*2-roundWidth/2-3); // 用于定义的圆弧的形状和大小的界限
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		// Angle 270 is the top in Android's clockwise angles; the sweep uses integer arithmetic,
		// e.g. progress 25 of max 100 gives 9000/100 = 90 degrees, and progress 1 of max 7
		// truncates to 51.
		canvas.drawArc(oval, 270, progress * 360 / max, false, paint); // 根据进度画圆弧
		RectF  oval_2 = new RectF(3, 3, centre*2-3, centre*2-3); // 用于定义的圆弧的形状和大小的界限
		paint.setStrokeWidth(6); // 设置边框的宽度
		paint.setColor(Color.BLACK); // 设置边框的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		canvas.drawArc(oval_2, 270, progress * 360 / max, false, paint); // 根据进度画圆弧
		// Inset by roundWidth plus 3, this oval traces the inner edge of the progress band, as
		// oval_2 traces its outer edge.
		RectF  oval_3 = new RectF(3+roundWidth, 3+roundWidth, centre*2-3-roundWidth, centre*2-3-roundWidth); // 用于定义的圆弧的形状和大小的界限
		paint.setStrokeWidth(6); // 设置边框的宽度
		paint.setColor(Color.BLACK); // 设置边框的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		canvas.drawArc(oval_3, 270, progress * 360 / max, false, paint); // 根据进度画圆弧

		/**
		 * 画进度起止处的边线
		 */
		canvas.drawLine(centre,0,centre,roundWidth+6,paint);

		float x1;
		float x2 ;
		float y1;
		float y2;
		// The end line reuses the truncated sweep in radians; sin gives x and minus cos gives y
		// because angles run clockwise from the top, so a 90 degree sweep puts the outer point at
		// (2*centre, centre).
		x1=(float) (centre+centre*Math.sin(progress * 360 / max * Math.PI/180));
		x2=(float) (centre+(centre-roundWidth-6)*Math.sin(progress * 360 / max * Math.PI/180));
		y1=(float) (centre-centre*Math.cos(progress * 360 / max * Math.PI/180));
		y2=(float) (centre-(centre-roundWidth-6)*Math.cos(progress * 360 / max * Math.PI/180));
		canvas.drawLine(x1,y1,x2,y2,paint);
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// onDraw divides by max, so it must be positive.
		if (max <= 0) {
			throw new IllegalArgumentException("max not less than 1");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// Negative progress throws; larger values are clamped, so 150 with max 100 stores 100.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

}
