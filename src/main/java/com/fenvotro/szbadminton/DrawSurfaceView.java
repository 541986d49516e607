/*
 * Draws a 24 dp refresh icon on a transparent surface kept on top, and spins it while bRotate is
 * set. surfaceCreated paints the still icon and starts a MyThread; surfaceDestroyed clears runFlag
 * and interrupts it. Other classes call startRotate, stopRotate and getRunning to drive and query
 * the spin from outside the drawing thread.
 */
package com.fenvotro.szbadminton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private static final String tag2 = "DrawSV";

	protected SurfaceHolder holder;

	private Thread myThread;

	private boolean runFlag = true;

	private Context  context;
	
	private boolean bRotate = false;
	
	private Bitmap  rotateImg;

	public DrawSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;
		
		rotateImg = BitmapFactory.decodeResource(getResources(), R.drawable.rank_flush_btn);
		rotateImg = Bitmap.createScaledBitmap(rotateImg,Common.dip2px(context, 24), Common.dip2px(context, 24), true);  
		
		holder = this.getHolder();
		holder.addCallback(this);
		
		holder.setFormat(PixelFormat.TRANSPARENT);
		setZOrderOnTop(true);   
		this.myThread = new Thread(new MyThread());

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Log.v(tag2, "DrawSV:surfaceChanged...");
		
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.v(tag2, "DrawSV:surfaceCreated...");

		Paint p = new Paint();
	
		// Paints the icon once, unrotated, so it is visible before any spin; drawing is limited to
		// the 180x90 top-left region.
		Canvas canvas = holder.lockCanvas(new Rect(0,0,180,90));
		
        Matrix m=new Matrix();  
    	m.postRotate(0, rotateImg.getWidth()/2, rotateImg.getHeight()/2);
    	canvas.drawBitmap(rotateImg, m, p);
		holder.unlockCanvasAndPost(canvas);

		runFlag = true;
		myThread = new Thread(new MyThread());
		myThread.start();
		Log.w("myThread","start");
	}
	
	public void startRotate(){
		if(!bRotate){
			bRotate = true;
		}
	}
	
	public void stopRotate(){
		if(bRotate){
			bRotate = false;
		}	
	}
	

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Log.v(tag2, "DrawSV:surfaceDestroyed...");
		this.runFlag = false;
		myThread.interrupt();
		Log.w("myThread","interrupt");
	}

	public boolean getRunning(){
		return bRotate;
	}
	
	class MyThread implements Runnable
	{
		public void run()
		{
			int i = 0;
			Paint p = new Paint();
			Paint clearp = new Paint();
			clearp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			
			while (runFlag) {
				try{
					if(bRotate){
						Canvas canvas = holder.lockCanvas(new Rect(0,0,180,90));
						Matrix m=new Matrix();  

						// Each frame adds 25 degrees about the icon's centre. For example, the
						// 15th frame gives 375 % 360 = 15.
						m.postRotate((i += 25) % 360, rotateImg.getWidth() / 2, rotateImg.getHeight() / 2);
						m.postTranslate(0, 0);    
						// CLEAR erases the previous frame, so the transparent surface shows only
						// the new angle.
						canvas.drawPaint(clearp);
					
						canvas.drawBitmap(rotateImg, m, p);
								
						// The canvas stays locked through the 50 ms pause, giving roughly 20
						// frames a second.
						Thread.sleep(50);
						holder.unlockCanvasAndPost(canvas);
					}
					else{
						// While idle, the flag is polled every 100 ms.
						Thread.sleep(100);
					}
				} catch(Exception e){
					Log.v(tag2, "DrawSurfaceView："+"绘制失败...");
				}
			}
		}
	}

}
