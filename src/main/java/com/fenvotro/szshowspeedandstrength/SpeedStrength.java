/*
 * Renders a view that shows a speed value and a strength value as two colored arcs on one oval,
 * with centered numbers, legend dots and labels. When layout params with a positive size arrive,
 * setLayoutParams fits a square drawing area, scales and rotates the background bitmap, creates an
 * offscreen buffer and derives every size from that area through myPosition. SetVlue then counts
 * the displayed values up from zero on a worker thread that posts a message per step. The handler
 * redraws the arcs into the buffer through DrawCache and invalidates, and onDraw composes
 * background, buffer and text using the same two colored paints.
 */
package com.fenvotro.szshowspeedandstrength;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenvotro.szbadminton.Common;
import com.fenvotro.szbadminton.R;

import java.util.Timer;

/**
 * Geometry exists only after setLayoutParams is called with a positive width and height; before
 * that mRectDrawed is empty and DrawCache returns without drawing.
 */
public class SpeedStrength extends View {
	private static final int MAX_STRENGTH = 28; // 最大力度
	private static final int MAX_SPEED = 280; // 最大速度
	private Context context =null;
	private boolean bAnimation; //要不要动画
	private boolean bStart;// 是否开始
	private boolean bEnd;
	/**
	 * Scale factor equal to the drawing area's height divided by 660; arc coordinates, stroke
	 * widths and text sizes are multiples of it, so a 660-pixel-high area uses the coordinates
	 * unchanged.
	 */
	float weight = 0;
	float Xmlweight = 0;
	float Xmlheight = 0;
	private boolean bOnOff = true;// 是否开始运动
	private Paint mTextPain = null;
	private int nSpeed;
	private int nStrength;
	private Paint mPaintV = null;
	private float fTextSizeV = 0;
	private float fUnitSizeV = 0;
	private float fTextSizeF = 0;
	private float fUnitSizeF = 0;
	private int mSpeedDrawed;
	private int nCountSpeed;
	private int nCountStrength;
	/**
	 * Generation counter for the count-up: each SetVlue call increments it, and a worker keeps
	 * looping only while its captured value still matches, so a newer call stops the older thread.
	 * Volatile so the worker sees increments made on the calling thread.
	 */
	private volatile int nRunId = 0;
	private RectF mSpeedRect = null;
	private RectF mSemicircle = null;
	private RectF mSemicircleSp = null;
	RectF mStrengthRect = null;
	private RectF sz_SpeedArc = null;
	private RectF sz_StrengthArc = null;
	private float fSpeedWidth = 0;
	float fStrengthWidth = 0;
	private Paint mPaintF = null;
	private Paint mPaintHours = null;
	private Paint mPaintMinutes = null;
	private Rect mRectDrawed;
	private int mHours = 0;
	private int mMinutes = 0;
	long startTime = 0;
	long endTime = 0;

	private Bitmap mbitmapBuffer;
	private Canvas cacheCanvas = null;
	public static float fKaluli = 0;

	Timer mTimer = null;
	Timer mTimer2 = null;
	final static int MESSAGE_UPDATA_UI = 0x1001;

	Paint clearPaint = null;

	/**
	 *传值定义
	 */
	private int mSpeedColor;
	private int mStrengthColor;
	/**
	 * AttributeSet运行时和xml里都重写
	 * @param context
	 * @param attrs
	 */
	public SpeedStrength(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
		// Attribute indices 0, 1 and 2 give the speed color, strength color and mSpeedDrawed; the
		// defaults apply when the XML omits them.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpeedStrength);
		mSpeedColor = a.getInteger(0, 0xfe335f);
		mStrengthColor = a.getInteger(1, 0x6d46f7);
		mSpeedDrawed = a.getInteger(2, 0);
		a.recycle();
		mPaintF = new Paint();
		mPaintV = new Paint();
		mPaintF.setColor(mStrengthColor);
		mPaintV.setColor(mSpeedColor);

		mTextPain = new Paint();
		mTextPain.setColor(getResources().getColor(R.color.sz_graytext));
		mTextPain.setTextSize(Common.dip2px(context, 12));
		mTextPain.setTextAlign(Paint.Align.CENTER);
		mTextPain.setAntiAlias(true);
		initView();
	}

	private void initView() {

			clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


			// Handler bound to the looper of the thread that constructs the view, so DrawCache and
			// invalidate run there even though SetVlue's worker thread sends the messages.
			mHandle = new Handler() {
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
						case MESSAGE_UPDATA_UI: {
								DrawCache();
							invalidate();
							break;
						}
						default:
							break;
					}
					super.handleMessage(msg);
				}
			};




			bAnimation = true;
			// 设置抗锯齿
			mPaintF.setAntiAlias(true);
			// 设置防抖动
			mPaintF.setDither(true);
			// 设置抗锯齿
			mPaintV.setAntiAlias(true);
			// 设置防抖动
			mPaintV.setDither(true);


			mRectDrawed = new Rect(0, 0, 0, 0);
		mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.sz_vf_bk);
	}


	private Bitmap mBitmap;

	private Handler mHandle = null;


	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Non-positive sizes, such as the MATCH_PARENT and WRAP_CONTENT constants, cannot size the
		// drawing area, so the params are applied with no geometry work.
		if (params.height <= 0 || params.width <= 0) {
			super.setLayoutParams(params);
		} else {
			// Portrait case: the square side is three quarters of the width, centered vertically,
			// then raised by 35 dp. Example: width 800, height 1000 gives left 100, right 700, top
			// 200, bottom 800 before the shift, a 600-pixel square.
			if(params.width <= params.height){
				mRectDrawed.left = params.width*1/8;
				mRectDrawed.right = params.width - params.width*1/8;
				mRectDrawed.top = (params.height - params.width)/2 + mRectDrawed.left;
				mRectDrawed.bottom = params.height - mRectDrawed.top;
				mRectDrawed.top -= Common.dip2px(context, 35);
				mRectDrawed.bottom -= Common.dip2px(context, 35);
				Bitmap gcBitmap = mBitmap;
				// The old bitmap is recycled only after the resized one has been created from it.
				mBitmap = this.resizeBitmap(mBitmap, mRectDrawed);
				if (!gcBitmap.isRecycled()) {
					gcBitmap.recycle();
				}
			}else {
				// Landscape case: the side is three fifths of the height, centered horizontally,
				// then raised by 23 dp. Example: width 1000, height 800 gives top 160, bottom 640,
				// left 260, right 740, a 480-pixel square.
				mRectDrawed.top = params.height*1/5;
				mRectDrawed.bottom = params.height - params.height*1/5;
				mRectDrawed.left = (params.width - params.height)/2 + mRectDrawed.top;
				mRectDrawed.right = params.width - mRectDrawed.left;
				mRectDrawed.top -= Common.dip2px(context, 23);
				mRectDrawed.bottom -= Common.dip2px(context, 23);
				Bitmap gcBitmap = mBitmap;
				mBitmap = this.resizeBitmap(mBitmap, mRectDrawed);
				if (!gcBitmap.isRecycled()) {
					gcBitmap.recycle();
				}
			}
			// The ARGB buffer matches the square, so DrawCache can clear it to transparent and
			// onDraw can lay it over the background at the same origin.
			mbitmapBuffer = Bitmap.createBitmap(mRectDrawed.right-mRectDrawed.left,mRectDrawed.bottom-mRectDrawed.top, Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas();
			cacheCanvas.setBitmap(mbitmapBuffer);
			// myPosition must run before DrawCache, which reads mSpeedRect, mStrengthRect and the
			// widths it sets.
			myPosition();
			super.setLayoutParams(params);
			this. DrawCache();
		}
	}



	public void MyGC()
	{

		releaseBitmap(mBitmap);
		releaseBitmap(mbitmapBuffer);

		System.gc();
	}

	private void releaseBitmap(Bitmap b)
	{
		if (!b.isRecycled())
		{

			b.recycle();
		}
	}

	/**
	 * Draws the background, then the arc buffer over it, then legend dots, labels and the two
	 * numbers at positions given as fractions of the view size. Each number is centered at half
	 * the width, so its unit starts just past half the measured number width.
	 */
	protected void onDraw(Canvas canvas) {

		Xmlweight = getWidth();
		Xmlheight = getHeight();
		//画背景
		canvas.drawBitmap(mBitmap,mRectDrawed.left,mRectDrawed.top,null);


		if (mbitmapBuffer != null)
		{
			canvas.drawBitmap(mbitmapBuffer, mRectDrawed.left,mRectDrawed.top, null);
		}

		canvas.drawCircle(0.061728396f * Xmlweight, 0.68f * Xmlheight,  Common.dip2px(context, 8), mPaintV);//绘制速度图标
		canvas.drawCircle(0.061728396f * Xmlweight, 0.74f * Xmlheight,  Common.dip2px(context, 8), mPaintF);//绘制力度图标
		canvas.drawText("速度km/h", 0.18518518f*Xmlweight,  0.7f * Xmlheight, mTextPain);
		canvas.drawText("力度N", 0.14814815f*Xmlweight,  0.76f * Xmlheight, mTextPain);
		canvas.drawText("玩一把？", 0.14567901f*Xmlweight ,  0.44f * Xmlheight, mTextPain);
		// Text reuses the arc paints; DrawCache leaves both in FILL style, so the digits are drawn
		// filled in the speed and strength colors.
		mPaintV.setTextSize(fTextSizeV);
		mPaintV.setTextAlign(Paint.Align.CENTER);
		float len1=mPaintV.measureText(String.valueOf(nCountSpeed));
		canvas.drawText(String.valueOf(nCountSpeed),  Xmlweight*0.5f,   Xmlheight * 0.1f,
				mPaintV);
		mPaintV.setTextSize(fUnitSizeV);
		mPaintV.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("km/h",   0.5123457f*Xmlweight +len1/2,   Xmlheight * 0.1f, mPaintV);
		mPaintF.setTextSize(fTextSizeF);
		mPaintF.setTextAlign(Paint.Align.CENTER);
		float len2=mPaintF.measureText(String.valueOf(nCountStrength));
		canvas.drawText(String.valueOf(nCountStrength), Xmlweight*0.5f ,   Xmlheight* 0.8f ,
				mPaintF);
		mPaintF.setTextSize(fUnitSizeF);
		mPaintF.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("N",  0.5185185f*Xmlweight +len2/2,  Xmlheight *0.8f, mPaintF);
		super.onDraw(canvas);
	}


	/**
	 * Redraws both arcs into the offscreen buffer from the current counts; returns early until
	 * setLayoutParams has created the buffer.
	 */
	public void DrawCache() {

		if (cacheCanvas == null || mbitmapBuffer == null)
		{
			return;
		}


		// The CLEAR transfer mode makes every buffer pixel transparent, so a previous, longer arc
		// does not remain.
		cacheCanvas.drawPaint(clearPaint);

		PointF center = new PointF(mSpeedRect.centerX(), mSpeedRect.centerY());

		mPaintF.setStyle(Paint.Style.STROKE);
		mPaintF.setStrokeWidth(fSpeedWidth+14*weight);
		mPaintF.setStrokeCap( Paint.Cap.ROUND);

		//------------------------------------------------------------------
		//按nCountStrength绘制力度弧
		//------------------------------------------------------------------
		int angle=nCountStrength*180/MAX_STRENGTH;
		// Strength maps onto 0 to 180 degrees with integer division, e.g. 14 of 28 gives 90 and 1
		// gives 6; values past 28 are capped.
		if(angle> 180  ) angle =180;
		sz_StrengthArc = new RectF(77*weight-Common.dip2px(context,14), 77*weight-Common.dip2px(context,13), 583 * weight+Common.dip2px(context,14), 583 *weight+Common.dip2px(context,13));
		// Android measures angles clockwise from 3 o'clock, so starting at 180 with a negative
		// sweep draws the strength arc from 9 o'clock down through the lower half of the oval.
		cacheCanvas.drawArc(sz_StrengthArc, 180, -angle, false, mPaintF);

		int TempAngle = 180;

		float x = 0;
		float y = 0;
		x = (float) (center.x + Math.cos(TempAngle * Math.PI / 180) * (mStrengthRect.width()/2.0f)-fSpeedWidth-Common.dip2px(context,2));
		// The sine of 180 degrees is essentially zero, so y stays at the center height and the cap
		// below sits at the 9 o'clock start of both arcs.
		y = (float) (center.y - Math.sin(TempAngle * Math.PI / 180) * (mStrengthRect.width()/2.0f));
		mPaintF.setStyle(Paint.Style.FILL);
		// Small oval around the arcs' shared start point; its lower half is filled in the strength
		// color here and its upper half in the speed color below, forming a two-colored end piece.
		mSemicircle = new RectF(79 * weight - Common.dip2px(context, 22), y-(fSpeedWidth*7/8),79 * weight  - Common.dip2px(context, 21)+fSpeedWidth+14*weight, (fSpeedWidth*7/8)+y);

		cacheCanvas.drawArc(mSemicircle, 180, -180, false, mPaintF);

		mPaintV.setStyle(Paint.Style.STROKE);
		mPaintV.setStrokeWidth(fSpeedWidth);

		//------------------------------------------------------------------
		//按nCountSpeed绘制速度弧
		//------------------------------------------------------------------
		angle=nCountSpeed*180/MAX_SPEED;
		// Speed uses the same mapping with a maximum of 280, e.g. 140 gives 90 degrees and 300
		// gives 192, capped to 180.
		if(angle>180 )angle=180;
		mPaintV.setStrokeWidth(fSpeedWidth+14*weight);
		mPaintV.setStrokeCap( Paint.Cap.ROUND);
		sz_SpeedArc = new RectF(77*weight-Common.dip2px(context,14), 77*weight-Common.dip2px(context,13), 583 * weight+Common.dip2px(context,14), 583 *weight+Common.dip2px(context,13));
		// Same oval as the strength arc but a positive sweep, so the speed arc runs clockwise from
		// 9 o'clock over the upper half.
		cacheCanvas.drawArc(sz_SpeedArc,180, angle, false, mPaintV);
		mPaintV.setStyle(Paint.Style.FILL);
		cacheCanvas.drawArc(mSemicircle,180, 180, false, mPaintV);

	}


	/**
	 * Truncates toward zero, e.g. 2.9 becomes 2 and -2.9 becomes -2.
	 */
	int fton(float f)

	{return (int) f;}

	public void myPosition() {


		// Coordinates below are on a 660-unit reference square; both rectangles are centered at
		// 330 units, matching the arc oval's center.
		weight=mRectDrawed.height()/660f;
		mStrengthRect = new RectF( 72 * weight,77 * weight,
				588* weight , 583 *weight);// 绘制需要的矩形,Rect是整数的，而RectF是浮点数的

		mSpeedRect = new RectF( 141.5f*weight,141.5f*weight,
				518.5f*weight, 518.5f*weight);

		fStrengthWidth = 17 * weight;// 绘制的线的宽度
		fSpeedWidth = 35 * weight;

		fTextSizeV = 100 * weight;
		fUnitSizeV = 30 * weight;
		fTextSizeF = 75 *weight;
		fUnitSizeF =25*weight;

		Log.w("myPosition", ":" + weight);

	}
	/*******************************************************************************
	 * 功能描述：定时 & 数据刷新
	 *
	 *******************************************************************************/
	public void SetVlue(int speed,int strength)
	{

		// The counts reset to zero on every call, so each new value animates from the start of the
		// gauge.
		nStrength= strength;
		nSpeed = speed;
		final int runId = ++nRunId;
		nCountSpeed=0;
		nCountStrength =0;
		SharedPreferences mySharedPreferences= context.getSharedPreferences("BT",
				Context.MODE_PRIVATE);
		// A stored false under this key in the BT preferences skips the animation: the counts jump
		// to the targets and one redraw is posted. The key defaults to true.
		bOnOff =mySharedPreferences.getBoolean("SpeedStrengthRunning", true);
		if(!bOnOff){
			nCountSpeed=speed;
			nCountStrength =strength;
			Message mMessage=new Message();
			mMessage.what = MESSAGE_UPDATA_UI;
			mHandle.sendMessage(mMessage);
		}else
		{new Thread(new Runnable() {
			@Override
			public void run() {
				// Step counter that lets strength advance once every fourth loop while speed
				// advances every loop. Example: targets 140 and 20 need 140 loops for speed and 80
				// for strength, so the loop ends after 140 loops, roughly 0.7 seconds with the 5
				// ms sleeps.
				int mStrength=0;
				try {
					while (runId == nRunId) {
							if (nCountStrength < nStrength&& mStrength==3)
							{mStrength=0;
								nCountStrength = nCountStrength+1;
							}else {
								mStrength=mStrength+1;
							}
							if (nCountSpeed < nSpeed)
								nCountSpeed =nCountSpeed+ 1;
						Message mMessage=new Message();
						mMessage.what = MESSAGE_UPDATA_UI;
						// Each step posts its own message, and each message runs DrawCache and
						// invalidate on the handler's thread.
						mHandle.sendMessage(mMessage);
						// Zero or negative targets end the loop after the first message, since the
						// counts start at zero.
						if (nCountStrength >= nStrength && nCountSpeed >= nSpeed)
							break;
						Thread.sleep(5);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		}
	}





	public void MyStart() {

	}


	public void MyEnd() {




	}


	/**
	 * 将Bitmap缩放到目标矩形的宽度和高度，并旋转180度
	 *
	 * @param bitmap 原图
	 * @param newRect 目标矩形
	 * @return 新的图片，原图为null时返回null
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, Rect newRect) {
		// Scales each axis independently to the rectangle, so the aspect ratio is not kept, then
		// rotates by 180 degrees; returns null for a null source.
		Bitmap resizedBitmap = null;
		if (bitmap != null) {
			int oriWidth = bitmap.getWidth();
			int oriHeight = bitmap.getHeight();
			int newWidth = newRect.width();
			int newHeight = newRect.height();
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / oriWidth;
			float scaleHeight = ((float) newHeight) / oriHeight;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			matrix.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			// 得到新的图片
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, oriWidth, oriHeight, matrix, true);
		}
		return resizedBitmap;
	}


}
