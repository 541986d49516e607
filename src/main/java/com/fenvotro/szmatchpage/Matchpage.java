/*
 * A custom Android view that shows elapsed match time as two-digit hours and minutes over a scaled
 * background image, and summarises recorded samples into a game record when the match ends.
 * setLayoutParams fixes the drawing rectangle, rescales the background and allocates an offscreen
 * buffer that DrawCache fills. MyStart starts a minute timer whose ticks reach a handler that
 * redraws the buffer and invalidates. MyEnd stops the timer, resets the display, aggregates speed,
 * power, grade and a calorie estimate, stores them when calories are nonzero, and notifies
 * MoretimesPager through the static fields.
 */
package com.fenvotro.szmatchpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvotro.szbadminton.Common;
import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szdao.GamesDAO;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Tb_games;
import com.fenvotro.szdao.UserDAO;
import com.fenvotro.szshowspeedandstrength.SpeedStrength;
import com.fenvotro.szuipage.MoretimesPager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Matchpage extends View {
	private Handler mHandle = null;
	 /**
	  * Tick messages carry hours in arg1 and minutes in arg2.
	  */
	 static final int MESSAGE_UPDATA_UI = 0x1001; // 更新计时显示
	 static final int MESSAGE_HEART     = 0x1002; // 心跳
	 static final int MESSAGE_INVALIDATE = 0x1003; // 通知重画
	private Paint mPaintText = null;
	private Paint mPaintTextH = null;
	private Thread RunningThread = null;
	/**
	 * bStart and bEnd stop MyStart and MyEnd from running twice, and MyEnd clears both when it
	 * finishes so another match can start.
	 */
	private boolean bStart = false;
	private boolean bEnd = false;
	Timer mTimer = null;
	Timer mTimer2 = null;
	/**
	 * The text sizes stay zero until myPosition runs from setLayoutParams.
	 */
	private float HourTextSize = 0;
	private float MinuteTextSize = 0;
	private float PaintTextSize = 0;
	/**
	 * mHours and mMinutes are incremented on the Timer thread, and their values reach the UI only
	 * through message arguments.
	 */
	private int mHours = 0;	
	private Paint mPaintHours = null;
	private int mMinutes = 0;
	private Paint mPaintMinutes = null;
	private Bitmap mBitmap = null;
	/**
	 * onDraw paints mTempBitmap as the background, and setLayoutParams and the heartbeat point it
	 * at mBitmap.
	 */
	private Bitmap mTempBitmap = null;
	private Canvas cacheCanvas = null;
    private Context context = null;
    
    
    public static Tb_games tb_CurrentGames = null;//全局变量，用以传递当前局的比赛数据
    public static float fKaluli = 0; //全局变量，用以传递卡路里数据
	public static boolean isStart = false;
	/**
	 * startTime and endTime are wall-clock milliseconds that bound the sample query in MyEnd.
	 */
	public static long startTime = 0;
	public static long endTime = 0;
	
	float weight = 0;//比例

	
	public Matchpage(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public Matchpage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public Matchpage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	/**
	 * releaseBitmap calls isRecycled on its argument directly, so this must only run after
	 * setLayoutParams has created mbitmapBuffer.
	 */
	public void MyGC()
	{

		releaseBitmap(mBitmap);
		releaseBitmap(mbitmapBuffer);
		System.gc();
	}
	private void releaseBitmap(Bitmap bitmap) {
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	Paint clearPaint = null;
	private void initView() {
		clearPaint = new Paint();
    	// The CLEAR mode makes drawPaint wipe the buffer to transparent, so each tick redraws the
    	// digits from scratch.
    	clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    	// The no-argument Handler binds to the constructing thread's looper, so Timer-thread ticks
    	// run DrawCache and invalidate there.
    	mHandle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_UPDATA_UI:
					DrawCache(msg.arg1, msg.arg2);
					invalidate();
					break;
				// The heartbeat waits 100 ms on a new thread, then reattaches the background and
				// requests a redraw.
				case MESSAGE_HEART:
					// 开启心跳
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(100);
								mTempBitmap = mBitmap;
								Message msg = new Message();
								msg.what = MESSAGE_INVALIDATE;
								mHandle.sendMessage(msg);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
					
					
					break;
				case MESSAGE_INVALIDATE:
					invalidate();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}

		};
		
		// The background is decoded at resource size and replaced by a copy fitted to the drawing
		// rectangle in setLayoutParams.
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timer_bk);

		// 字体大小在 myPosition 中按比例计算
		mPaintHours = new Paint();
		mPaintHours.setAntiAlias(true);
		mPaintHours.setDither(true);
		mPaintHours.setColor(Color.BLACK);// 黑色
		mPaintHours.setTextAlign(Paint.Align.CENTER);// 相对中心点

		mPaintMinutes = new Paint();
		mPaintMinutes.setAntiAlias(true);
		mPaintMinutes.setDither(true);
		mPaintMinutes.setColor(Color.BLACK);
		mPaintMinutes.setTypeface(Typeface.DEFAULT_BOLD);//加粗显示！！
		mRectDrawed = new Rect(0, 0, 0, 0);
		mPaintText = new Paint();
		mPaintText.setAntiAlias(true);
		mPaintText.setColor(Color.GREEN);

	}
	private void DrawCache(int hours,int minutes) {
		// Nothing is drawn until setLayoutParams has created the buffer and its canvas.
		if (cacheCanvas == null || mbitmapBuffer == null)
			return;
		// 清空缓存
		cacheCanvas.drawPaint(clearPaint);

		// 畫圖
		mPaintHours.setTextSize(HourTextSize);
		mPaintMinutes.setTextSize(MinuteTextSize);
		mPaintText.setTextSize(PaintTextSize);
		// The format pads to two digits, so 5 becomes "05" and 12 stays "12".
		String strHour = String.format("%1$02d", hours); //05或者12 前面+0
		String strMinute = String.format("%1$02d", minutes);
		
		//画小时
		Rect rect1 = new Rect();
		mPaintHours.getTextBounds(strHour, 0, strHour.length(), rect1);
		// Coordinates are relative to the buffer, whose origin is the rectangle's top-left corner,
		// and nOy is the baseline set half the text height below centre so the digits sit
		// vertically centred.
		int nOx = mRectDrawed.centerX() - mRectDrawed.left;
		int nOy = mRectDrawed.centerY() + rect1.height() / 2 - mRectDrawed.top;
		nOx -= rect1.width() / 8;
		cacheCanvas.drawText(strHour, nOx, nOy, mPaintHours);// 画小时
		//画h
		Rect rect2 = new Rect();
		mPaintText.getTextBounds("h", 0, 1, rect2);
		// The "h" starts at the hour text's midpoint, and its baseline nOy - hourHeight + hHeight
		// lines its top up with the top of the digits.
		int nHx = nOx + rect1.width() / 2;//起点X坐标
		int nHy = nOy - rect1.height() + rect2.height();
		cacheCanvas.drawText("h", nHx, nHy, mPaintText);// 画hour
		//画：
		mPaintText.getTextBounds(":", 0, 1, rect2);
		nHy = nOy;
		cacheCanvas.drawText(":", nHx+2, nHy-rect2.height()/5, mPaintMinutes);// 画:
		
		//画分钟
		nHx = nHx + rect2.width() + 4;
		cacheCanvas.drawText(strMinute, nHx, nHy, mPaintMinutes);// 画分钟
	}

	private Bitmap mbitmapBuffer;
	private Rect mRectDrawed;
	@Override
	protected void onDraw(Canvas canvas) {
		// 外形
		if (mTempBitmap != null)
			canvas.drawBitmap(mTempBitmap, mRectDrawed.left, mRectDrawed.top, null);
		if (mbitmapBuffer != null)
			canvas.drawBitmap(mbitmapBuffer, mRectDrawed.left, mRectDrawed.top,
					null);

		super.onDraw(canvas);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Non-positive sizes such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) are passed on without
		// creating bitmaps, so onDraw and DrawCache have nothing to paint.
		if (params.height <= 0 || params.width <= 0) {
			// 没有足够高，不处理
			super.setLayoutParams(params);
			return;
		}
		Bitmap gcBitmap;
		// For a portrait 800x1200 view, left is 100, right 700, top (1200-800)/2+100 = 300 and
		// bottom 900, giving a 600x600 square before both edges shift up by the 35 dp offset.
		if (params.width <= params.height) {
			// 竖屏
			mRectDrawed.left = params.width * 1 / 8;
			mRectDrawed.right = params.width - params.width * 1 / 8;
			mRectDrawed.top = (params.height - params.width) / 2+mRectDrawed.left;
			mRectDrawed.bottom = params.height -  mRectDrawed.top;
			//经验偏移量
			mRectDrawed.top = mRectDrawed.top -Common.dip2px(context, 35);
			mRectDrawed.bottom = mRectDrawed.bottom -Common.dip2px(context, 35);
			gcBitmap = mBitmap;
			mBitmap = SpeedStrength.resizeBitmap(mBitmap, mRectDrawed);
			if (!gcBitmap.isRecycled()){
				gcBitmap.recycle();
			}
		} else {
			// 横屏
			mRectDrawed.top = params.height * 1 / 5;
			mRectDrawed.bottom = params.height - params.height * 1 / 5;
			mRectDrawed.left = (params.width - params.height)
					/ 2 + mRectDrawed.top;
			mRectDrawed.right = params.width - mRectDrawed.left;
			//经验偏移量
			mRectDrawed.top = mRectDrawed.top -Common.dip2px(context, 23);
			mRectDrawed.bottom = mRectDrawed.bottom -Common.dip2px(context, 23);
			gcBitmap = mBitmap;
			mBitmap = SpeedStrength.resizeBitmap(mBitmap, mRectDrawed);
			if (!gcBitmap.isRecycled()) {
				gcBitmap.recycle();
			}
		}
		mTempBitmap = mBitmap;
		if (!gcBitmap.isRecycled()){
			gcBitmap.recycle();
		}
		// The buffer matches the rectangle's size, so its pixels map one to one onto the area
		// onDraw covers.
		mbitmapBuffer=Bitmap.createBitmap(mRectDrawed.right - mRectDrawed.left,
				mRectDrawed.bottom - mRectDrawed.top, Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas();
		cacheCanvas.setBitmap(mbitmapBuffer);
		// myPosition has to run before DrawCache(0,0) so the text sizes are set when "00h:00" is
		// drawn.
		myPosition();
		super.setLayoutParams(params);
		DrawCache(0,0);
		System.gc();
	}

	private void myPosition() {
		// A height of 660 px gives sizes 170, 50 and 60, and a height of 330 px halves them to 85,
		// 25 and 30.
		weight = mRectDrawed.height() / 660f;
		HourTextSize = 170 * weight;
		MinuteTextSize = 50 * weight;
		PaintTextSize = 60 * weight;
	}


	public void MyStart() {
		if (bStart)
			return;
		bStart = true;
		mMinutes = 0;
		mHours = 0;
		isStart = true;
		startTime = System.currentTimeMillis();
		// MyEnd nulls the timer after cancelling it, because a cancelled Timer throws
		// IllegalStateException if it is scheduled again.
		if (mTimer == null)
			mTimer = new Timer();

		// First tick after a minute, then one every minute until MyEnd cancels the timer.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = MESSAGE_UPDATA_UI;
				mMinutes++;
				// Minutes roll over into hours, so a tick at 59 gives 0 minutes and one more hour.
				if (mMinutes == 60) {
					mMinutes = 0;
					mHours++;
				}
				msg.arg1 = mHours;
				msg.arg2 = mMinutes;
				mHandle.sendMessage(msg);
			}
		}, 60000, 60000);
	}

	public void MyEnd() {
		// 未启动或已在结束中时不再处理
		if (!bStart || bEnd)
			return;
		bEnd = true;
		isStart = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// The zeroed message resets the display to 00h:00.
		mMinutes = 0;
		mHours = 0;
		Message msg = new Message();
        msg.what = Matchpage.MESSAGE_UPDATA_UI;
        msg.arg1 = mHours;
		msg.arg2 = mMinutes;                	
		mHandle.sendMessage(msg);

		endTime = System.currentTimeMillis();
		int nMaxSpeed = 0;
		int nMaxStrength = 0;
		fKaluli = 0;
		int nGrade = 0;
		InaccountDAO inaccountinfo=new InaccountDAO(context);  
	    List<Tb_index> tb_index_list = inaccountinfo.getGameData(startTime, endTime);
		inaccountinfo.close();
		
		SharedPreferences sp = context.getSharedPreferences("BT", Context.MODE_PRIVATE); //最高速度，最高力量
	     sp.getString("BindingName", "null");
	     
		UserDAO userdao = new UserDAO(context);
		userdao.find(MainActivity.email);
		userdao.close();
		// With no sample list or no signed-in email, nothing is aggregated, fKaluli stays 0, and
		// tb_CurrentGames keeps its previous value for the message below.
		if (tb_index_list == null || MainActivity.email == null){
			
		} else {
			int count = tb_index_list.size();
			// The loop consumes the list from the front, so count is saved beforehand for the
			// grade average.
			while (tb_index_list.size() != 0) {
				Tb_index temp_index = tb_index_list.get(0);
				if (nMaxSpeed < temp_index.getspeed())
					nMaxSpeed = temp_index.getspeed();
				if (nMaxStrength < temp_index.getpower())
					nMaxStrength = temp_index.getpower();
				nGrade += temp_index.getaaa();
				
				// For speed 72 and power 10, fV is 10 and fF is 22.246, which adds
				// 10*22.246*0.02/4.19 ≈ 1.06 to fKaluli.
				float fV = temp_index.getspeed() / 3.6F / 2.0F;
				float fF = temp_index.getpower() * 4.4492F / 2.0F;
				fKaluli +=  fV * fF * 0.02 / 4.19F;
				tb_index_list.remove(0);
			}
			// Integer division truncates the average, so grades totalling 7 over 2 samples give 3.
			if (count!=0)
			nGrade = nGrade / count;
			
			//判断是否有计算卡路里，无则不存储游戏数据
			if (fKaluli != 0) {
				//存一次比赛数据到游戏数据库
				Tb_games tb_games = new Tb_games(0, startTime, endTime, nMaxSpeed, nMaxStrength, nGrade, (int) fKaluli, MainActivity.email, 0);
				GamesDAO games = new GamesDAO(context);
				games.insert(tb_games);
				games.close();
				//传递参数
				tb_CurrentGames = tb_games;
				//更新最高速度、最高力量、总卡路里
				int maxV = sp.getInt("maxV", 0); 
				int maxF = sp.getInt("maxF", 0); 
				int sumCal = sp.getInt("sumCal", 0); 
				if (maxV<nMaxSpeed)
					maxV = nMaxSpeed;
				if (maxF<nMaxStrength)
					maxF = nMaxStrength;
				// The cast truncates, so 1.06 calories add 1, and each of the three values is
				// committed separately.
				sumCal += (int) fKaluli;
				sp.edit().putInt("maxV", maxV).commit();
				sp.edit().putInt("maxF", maxF).commit();
				sp.edit().putInt("sumCal", sumCal).commit();
			}
	}
		
		// MoretimesPager is notified even when nothing was stored.
		Message msg1 = new Message();
		msg1.what = MoretimesPager.UPDATA;
		msg1.obj = tb_CurrentGames;
		MoretimesPager.mHandler.sendMessage(msg1);
		
		// Clearing both flags lets MyStart begin a new match.
		bStart = false;
		bEnd = false;
	}

}
