/*
 * Draws a bar chart of recorded shots for one game. setValue asks InaccountDAO for the index rows
 * between the game's start and end times, tallies them into f and b counters per shot type, and
 * calls invalidate so onDraw repaints from those counters. onDraw lays out five f/b bar pairs over
 * a scale marked 0, 50 and 100, then the pair labels, two legend swatches and the total with its f
 * and b split. Bar colours come from the MyChart XML attributes, and every other colour is fixed
 * in initPaint.
 */
package com.fenvotro.szgamedata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvotro.szbadminton.Common;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Tb_games;

import java.util.List;

/**
 * Lint's DrawAllocation warning is silenced because onDraw builds ten new RectF objects, one per
 * bar, on every frame.
 */
@SuppressLint("DrawAllocation")
public class MyChart extends View{

	private static float MAX_HEIGHT = 100f; 
    /**
     * Cached view size. Both stay 0 until the first onDraw on a laid-out view, and that zero pair
     * is what tells onDraw to compute the geometry fields below.
     */
    private int height = 0;
    private int width = 0;
    private Context context = null;
    
    private Paint mPaintForehand = null;
    /**
     * Read from position 1 of the MyChart styleable array, defaulting to opaque white 0xffffffff;
     * it colours the f bars and mTextPaint.
     */
    private int ForehandColor = 0;
    private Paint mPaintBackhand = null;
    /**
     * Read from position 0 of the MyChart styleable array, defaulting to 0x33ffffff, white at
     * alpha 0x33; it colours the b bars.
     */
    private int BackhandColor = 0;
    
    private float firstBarLeft= 0;
    private float groupGap= 0;
    private float pairGap= 0;
    private float barWidth= 0;
    private float halfBarWidth= 0;
    /**
     * Baseline y of every bar, set in onDraw to height*6/7*6/8. For a height of 700 that is
     * 700-100=600, then 450. The label 100 sits at mh/3 and the label 50 at mh*2/3.
     */
    private float mh= 0;

    Paint mTextPaint = null;
    /**
     * Scratch point reused for every pair label and overwritten before each label is drawn.
     */
    PointF textPoint = null;
    Paint sz_TextPaint = null;
    
    Paint sz_handb = null;
    Paint sz_handf = null;
    Paint sz_count = null;
    Paint sz_countT = null;
    Paint sz_counthand = null;
    /**
     * Shared by axis text, grid lines and legend text. onDraw changes its colour and text size
     * partway through a frame and sets both back before returning, so each frame starts grey at
     * 12dp.
     */
    Paint sz_line = null;
    
    /**
     * f-side tallies filled by setValue. fCount counts every record put on this side, including
     * shot types outside 1 to 6 that have no bar of their own.
     */
    private int		fCount = 0;
    private int		fGaoyuan = 0;
    private int		fKousha = 0;
    private int		fTiaoqiu = 0;
    private int		fChuoqiu = 0;
    private int		fDiaoqiu = 0;
    private int		fTuiqiu = 0;
    
    /**
     * b-side tallies, filled the same way as the f side.
     */
    private int		bCount = 0;
    private int		bGaoyuan = 0;
    private int		bKousha = 0;
    private int		bTiaoqiu = 0;
    private int		bChuoqiu = 0;
    private int		bDiaoqiu = 0;
    private int		bTuiqiu = 0;
    
    /**
     * Recomputed on every onDraw as fCount+bCount.
     */
    private int		sz_countSum = 0;
    
	public MyChart(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		
		mPaintForehand = new Paint();
		mPaintBackhand = new Paint();
		mTextPaint = new Paint();
		textPoint = new PointF();
		sz_TextPaint = new Paint();
		sz_handb = new Paint();
		sz_handf = new Paint();
		sz_count = new Paint();
		sz_countT = new Paint();
		sz_counthand = new Paint();
	
		
		// Values are read by index into R.styleable.MyChart, so the order of attributes in that
		// styleable decides which colour becomes ForehandColor. recycle comes only after both
		// reads.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyChart);
		this.ForehandColor = typedArray.getInteger(1, 0xffffffff);
		this.BackhandColor = typedArray.getInteger(0, 0x33ffffff);
		typedArray.recycle();
		
		initPaint();
	}

	/**
	 * Runs once from the constructor, after both colours are read, because the two bar paints and
	 * mTextPaint take ForehandColor and BackhandColor.
	 */
	private void initPaint(){
		mPaintForehand.setColor(ForehandColor);
		mPaintBackhand.setColor(BackhandColor);
		mPaintForehand.setStyle(Paint.Style.FILL);
		mPaintBackhand.setStyle(Paint.Style.FILL);
		mPaintForehand.setAntiAlias(true);
		mPaintBackhand.setAntiAlias(true);
		
		mTextPaint.setTextAlign(Paint.Align.CENTER);
    	mTextPaint.setTextSize(Common.dip2px(context, 12));
        mTextPaint.setColor(ForehandColor);
        mTextPaint.setAntiAlias(true);
        
       
        sz_TextPaint.setTextAlign(Paint.Align.CENTER);
        sz_TextPaint.setTextSize(Common.dip2px(context, 12));
        int sz_type_color=0xff333333;
         sz_TextPaint.setColor(sz_type_color);
        sz_TextPaint.setAntiAlias(true);
        
        int sz_handb_color=0xffb3d929;
        sz_handb.setColor(sz_handb_color);
        sz_handb.setAntiAlias(true);
        sz_handb.setStyle(Paint.Style.FILL);
        int sz_handf_color=0xff138dd0;
        sz_handf.setStyle(Paint.Style.FILL);
        sz_handf.setColor(sz_handf_color);
        sz_handf.setAntiAlias(true);
        int sz_line_color=0xffcccccc;
        sz_line = new Paint();
        sz_line.setTextAlign(Paint.Align.CENTER);
        sz_line.setColor(sz_line_color);
        sz_line.setTextSize(Common.dip2px(context, 12));
        
        
        int sz_orange=0xfff95e00;
        sz_count = new Paint();
        // Right alignment makes the total end at a fixed x in onDraw however many digits it has,
        // so the breakdown text can start just after it.
        sz_count.setTextAlign(Paint.Align.RIGHT);
        sz_count.setColor(sz_orange);
        sz_count.setTextSize(Common.dip2px(context, 28));
        
        sz_countT = new Paint();
        sz_countT.setTextAlign(Paint.Align.CENTER);
        sz_countT.setColor(sz_orange);
        sz_countT.setTextSize(Common.dip2px(context, 14));
		
        // Keeps the default left alignment, so the breakdown text starts exactly at the x it is
        // given.
        sz_counthand = new Paint();
        sz_counthand.setColor(sz_orange);
        sz_counthand.setTextSize(Common.dip2px(context, 14));
    }
	
	/**
	 * Rebuilds every tally from zero on each call, so repeated calls do not accumulate. A null
	 * game leaves all counters at zero and redraws an empty chart. Otherwise each record's shot
	 * type picks the counter: 1 and 2 both go to Kousha, 3 to Tiaoqiu, 4 to Chuoqiu, 5 to Tuiqiu
	 * and 6 to Diaoqiu. Any other type only raises the side count. It calls invalidate, so it
	 * belongs on the UI thread.
	 */
	public void setValue(Tb_games mGames,boolean bLeft)
	{
		fCount = 0;
	    fGaoyuan = 0;
	    fKousha = 0;
	    fTiaoqiu = 0;
	    fChuoqiu = 0;
	    fDiaoqiu = 0;
	    fTuiqiu = 0;
	    
	    bCount = 0;
	    bGaoyuan = 0;
	    bKousha = 0;
	    bTiaoqiu = 0;
	    bChuoqiu = 0;
	    bDiaoqiu = 0;
	    bTuiqiu = 0;
		
		if ( mGames == null )
		{
			invalidate();
		}
		else
		{
			InaccountDAO controlDAO = new InaccountDAO(context);
			List<Tb_index> listIndex = controlDAO.getGameData(mGames.getStartTime(), mGames.getEndTime());
			// bLeft swaps the sides. With bLeft true, a hand value of 2 feeds the f counters and
			// any other value feeds the b counters; with bLeft false it is the reverse. Example: a
			// record with hand 2 and shot type 3 raises fTiaoqiu and fCount when bLeft is true,
			// and bTiaoqiu and bCount otherwise.
			if (bLeft)
			{
				for (Tb_index tempIndex : listIndex) 
				{
					if ( tempIndex.getFore_back_hand() == 2 )
					{
						switch ( tempIndex.getshot_type() )
						{
							case 1:
								fKousha++;
								break;
							case 2:
								fKousha++;
								break;
							case 3:
								fTiaoqiu++;
								break;
							case 4:
								fChuoqiu++;
								break;
							case 5:
								fTuiqiu++;
								break;
							case 6:
								fDiaoqiu++;
								break;
						}
						fCount++;
					}
					else
					{
						switch ( tempIndex.getshot_type() )
						{
							case 1:
								bKousha++;
								break;
							case 2:
								bKousha++;
								break;
							case 3:
								bTiaoqiu++;
								break;
							case 4:
								bChuoqiu++;
								break;
							case 5:
								bTuiqiu++;
								break;
							case 6:
								bDiaoqiu++;
								break;
						}
						bCount++;
					}
				}
			}
			else
			{
				for (Tb_index tempIndex : listIndex) 
				{
					if ( tempIndex.getFore_back_hand() == 2 )
					{
						switch ( tempIndex.getshot_type() )
						{
							case 1:
								bKousha++;
								break;
							case 2:
								bKousha++;
								break;
							case 3:
								bTiaoqiu++;
								break;
							case 4:
								bChuoqiu++;
								break;
							case 5:
								bTuiqiu++;
								break;
							case 6:
								bDiaoqiu++;
								break;
						}
						bCount++;
					}
					else
					{
						switch ( tempIndex.getshot_type() )
						{
							case 1:
								fKousha++;
								break;
							case 2:
								fKousha++;
								break;
							case 3:
								fTiaoqiu++;
								break;
							case 4:
								fChuoqiu++;
								break;
							case 5:
								fTuiqiu++;
								break;
							case 6:
								fDiaoqiu++;
								break;
						}
						fCount++;
					}
				}
			}
			// The DAO is closed only after the loop has consumed the list. invalidate then
			// schedules onDraw to show the new counts.
			controlDAO.close();
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Geometry is cached from the first frame with a nonzero size and is not recomputed on
		// later draws. Example for width 810: firstBarLeft=230, groupGap=45, pairGap=10, barWidth=30,
		// halfBarWidth=15.
		if(width==0 && height==0){
			width=getWidth();
			height=getHeight();
			firstBarLeft= (23F/81F)*width;
			groupGap= (1F/18F)*width;
			pairGap= (1F/81F)*width;
			barWidth= (3F/81F)*width;
			halfBarWidth= (3F/162F)*width;
			mh=height*1F/7F;
        	this.mh = height-mh;
        	this.mh = this.mh*6F/8F;
		}
		
		// A view that still has no size draws nothing. Width and height stay zero, so the next
		// frame tries the geometry again.
		if(width==0 && height==0){
			super.onDraw(canvas);
			return;
		}
		
		// Scaled so a count of 100 fills mh*2/3 and reaches the 100 label at mh/3; larger counts
		// are clamped there. Example with mh=450: 30 shots give 30*300/100=90, so the top is at
		// 360; 150 shots give 450, capped to 300.
		float barHeight = fKousha*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        // Each pair is an f bar barWidth wide, a pairGap gap, then a b bar barWidth wide. Example for
        // width 810: Kousha f spans 230-260 and b spans 270-300. Tiaoqiu starts groupGap further on,
        // at 345, and later groups are barWidth apart.
        RectF rectKoushaf=new RectF(firstBarLeft,                      this.mh-barHeight,    firstBarLeft+barWidth,                  this.mh);
        barHeight = bKousha*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectKoushab=new RectF(rectKoushaf.right+pairGap, this.mh-barHeight,      rectKoushaf.right+pairGap+barWidth,this.mh);
        
        
        barHeight = fTiaoqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectTiaoqiuf=new RectF(rectKoushab.right+groupGap,   this.mh-barHeight,     rectKoushab.right+barWidth+groupGap,this.mh);
        barHeight = bTiaoqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectTiaoqiub=new RectF(rectTiaoqiuf.right+pairGap,  this.mh-barHeight,      rectTiaoqiuf.right+pairGap+barWidth,this.mh);


        barHeight = fChuoqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectChuoqiuf=new RectF(rectTiaoqiub.right+barWidth,     this.mh-barHeight,  rectTiaoqiub.right+barWidth+barWidth,this.mh);
        barHeight = bChuoqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectChuoqiub=new RectF(rectChuoqiuf.right+pairGap,   this.mh-barHeight,    rectChuoqiuf.right+pairGap+barWidth,this.mh);
        
        
        barHeight = fDiaoqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectDiaoqiuf=new RectF(rectChuoqiub.right+barWidth,      this.mh-barHeight, rectChuoqiub.right+barWidth+barWidth,this.mh);
        barHeight = bDiaoqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectDiaoqiub=new RectF(rectDiaoqiuf.right+pairGap,  this.mh-barHeight,    rectDiaoqiuf.right+pairGap+barWidth,this.mh);


        barHeight = fTuiqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectTuiqiuf=new RectF(rectDiaoqiub.right+barWidth,      this.mh-barHeight, rectDiaoqiub.right+barWidth+barWidth,this.mh);
        barHeight = bTuiqiu*(this.mh*2F/3F)/100F;
        if ( barHeight > this.mh*2F/3F ) barHeight = this.mh*2F/3F;
        RectF rectTuiqiub=new RectF(rectTuiqiuf.right+pairGap,this.mh-barHeight,      rectTuiqiuf.right+pairGap+barWidth,this.mh);

        // 画 坐标  刻度
        canvas.drawText("0", Common.dip2px(context, 10), this.mh, sz_line);
        // The 50 and 100 labels have their baselines moved 3dp below their grid lines. The x value
        // is the text centre because sz_line is centre-aligned.
        canvas.drawText("50", Common.dip2px(context, 10), this.mh*2F/3F+Common.dip2px(context, 3), sz_line);
        canvas.drawText("100", Common.dip2px(context, 10), this.mh*1F/3F+Common.dip2px(context, 3), sz_line);
        // 画 基线
        canvas.drawLine(Common.dip2px(context, 25), this.mh, width, this.mh, sz_line);
        // 画 基线 细小 刻度
        canvas.drawLine(Common.dip2px(context, 25), this.mh*28F/30F, Common.dip2px(context, 30), this.mh*28F/30F, sz_line);
        // Each tick is 5dp long, from x 25dp to 30dp, and sits at an even step of mh/30.
        canvas.drawLine(Common.dip2px(context, 25), this.mh*26F/30F, Common.dip2px(context, 30), this.mh*26F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*24F/30F, Common.dip2px(context, 30), this.mh*24F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*22F/30F, Common.dip2px(context, 30), this.mh*22F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*20F/30F, Common.dip2px(context, 30), this.mh*20F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*18F/30F, Common.dip2px(context, 30), this.mh*18F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*16F/30F, Common.dip2px(context, 30), this.mh*16F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*14F/30F, Common.dip2px(context, 30), this.mh*14F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*12F/30F, Common.dip2px(context, 30), this.mh*12F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*10F/30F, Common.dip2px(context, 30), this.mh*10F/30F, sz_line);

        // Together with the even ticks above, these odd steps give one tick per 5 counts. A y of
        // mh*k/30 stands for 5*(30-k), so 29/30 marks 5, 20/30 marks 50 and 10/30 marks 100. The
        // baseline itself carries no tick.
        canvas.drawLine(Common.dip2px(context, 25), this.mh*29F/30F, Common.dip2px(context, 30), this.mh*29F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*27F/30F, Common.dip2px(context, 30), this.mh*27F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*25F/30F, Common.dip2px(context, 30), this.mh*25F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*23F/30F, Common.dip2px(context, 30), this.mh*23F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*21F/30F, Common.dip2px(context, 30), this.mh*21F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*19F/30F, Common.dip2px(context, 30), this.mh*19F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*17F/30F, Common.dip2px(context, 30), this.mh*17F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*15F/30F, Common.dip2px(context, 30), this.mh*15F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*13F/30F, Common.dip2px(context, 30), this.mh*13F/30F, sz_line);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*11F/30F, Common.dip2px(context, 30), this.mh*11F/30F, sz_line);
        // 画 交界线
        canvas.drawLine(Common.dip2px(context, 25), this.mh*1F/3F, width, this.mh*1F/3F, sz_line);
        int sz_zhongjianxina=0xfff95e00;
        // The colour change stays on sz_line, so the line at the 50 level and the end dot are both
        // orange. The paint is set back to grey further down, before the legend text.
        sz_line.setColor(sz_zhongjianxina);
        canvas.drawLine(Common.dip2px(context, 25), this.mh*2F/3F, width, this.mh*2F/3F, sz_line);
        // 画 交界线 末端 圆点
        canvas.drawCircle(width-Common.dip2px(context, 2), this.mh*2F/3F, Common.dip2px(context, 2), sz_line);

        // 画  柱 坐标图
		canvas.drawRect(rectKoushaf,mPaintForehand);
		canvas.drawRect(rectKoushab,mPaintBackhand);
		// Each label is centred between its two bar centres and placed 17dp below the baseline,
		// which is where every bar ends.
		textPoint.x = (rectKoushaf.centerX()+rectKoushab.centerX())/2F;
		textPoint.y = (rectKoushab.bottom+Common.dip2px(context, 17));
		// Only this pair's label, R.string.gaoweijiqiu, is shifted 6dp left of the pair centre;
		// the other labels are centred.
		canvas.drawText(context.getString(R.string.gaoweijiqiu), textPoint.x-Common.dip2px(context, 6), textPoint.y, sz_TextPaint);


        canvas.drawRect(rectTiaoqiuf,mPaintForehand);
        canvas.drawRect(rectTiaoqiub,mPaintBackhand);

        textPoint.x = (rectTiaoqiuf.centerX()+rectTiaoqiub.centerX())/2F;
        textPoint.y = (rectTiaoqiub.bottom+Common.dip2px(context, 17));
        canvas.drawText(context.getString(R.string.tiaoqiu), textPoint.x, textPoint.y, sz_TextPaint);


		canvas.drawRect(rectChuoqiuf,mPaintForehand);
		canvas.drawRect(rectChuoqiub,mPaintBackhand);
		textPoint.x = (rectChuoqiuf.centerX()+rectChuoqiub.centerX())/2F;
		textPoint.y = (rectChuoqiub.bottom+Common.dip2px(context, 17));
		canvas.drawText(context.getString(R.string.cuoqiu), textPoint.x, textPoint.y, sz_TextPaint);


		canvas.drawRect(rectDiaoqiuf,mPaintForehand);
		canvas.drawRect(rectDiaoqiub,mPaintBackhand);
		textPoint.x = (rectDiaoqiuf.centerX()+rectDiaoqiub.centerX())/2F;
        textPoint.y = (rectDiaoqiub.bottom+Common.dip2px(context, 17));
        canvas.drawText(context.getString(R.string.diaoqiu), textPoint.x, textPoint.y, sz_TextPaint);

        // 字  + 进度条
        sz_line.setTextSize(20);
        // The f legend swatch takes the Diaoqiu b bar's x range moved 30dp left and spans 55dp to
        // 67dp below the baseline. It is filled with the fixed sz_handf colour, not the XML
        // ForehandColor used by the bars.
        canvas.drawRect(rectDiaoqiub.left-Common.dip2px(context, 30), this.mh+Common.dip2px(context, 55), rectDiaoqiub.right-Common.dip2px(context, 30), this.mh+Common.dip2px(context, 67),sz_handf);
        int sz_line_color=0xffcccccc;
        sz_line.setColor(sz_line_color);
        // Drawn in the grey set just above and at the text size 20 set before the swatch, a raw
        // pixel value that does not go through dip2px.
        canvas.drawText("正手", rectTuiqiuf.left-Common.dip2px(context, 20), this.mh+Common.dip2px(context, 65), sz_line);
        sz_countSum=fCount+bCount;

        // The total ends at 85dp and the breakdown starts at 90dp, leaving a 5dp gap. Example:
        // fCount 12 and bCount 8 draw "20" followed by the split text with 12 and 8.
        canvas.drawText(""+sz_countSum, Common.dip2px(context, 85), this.mh+Common.dip2px(context, 50), sz_count);
        canvas.drawText("次(正手"+fCount+"次反手"+bCount+"次)", Common.dip2px(context, 90), this.mh+Common.dip2px(context, 50), sz_counthand);

        canvas.drawRect(rectTuiqiuf,mPaintForehand);
		canvas.drawRect(rectTuiqiub,mPaintBackhand);
		textPoint.x = (rectTuiqiuf.centerX()+rectTuiqiub.centerX())/2F;
		textPoint.y = (rectTuiqiub.bottom+Common.dip2px(context, 17));
		canvas.drawText(context.getString(R.string.tuiqiu), textPoint.x, textPoint.y, sz_TextPaint);
		// The b legend swatch uses exactly the Tuiqiu b bar's x range and the same vertical band
		// as the f swatch.
		canvas.drawRect(rectTuiqiub.left,this.mh+Common.dip2px(context, 55), rectTuiqiub.right, this.mh+Common.dip2px(context, 67),sz_handb);
        canvas.drawText("反手", rectTuiqiub.right+Common.dip2px(context, 15), this.mh+Common.dip2px(context, 65), sz_line);
        // Sets back the 12dp size from initPaint, so the next frame's axis labels are not drawn at
        // size 20.
        sz_line.setTextSize(Common.dip2px(context, 12));

        super.onDraw(canvas);
	}

}
