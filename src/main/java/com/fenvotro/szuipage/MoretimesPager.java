/*
 * Runs the free-practice screen: the start button toggles a session only while a racket is linked,
 * muting the shared speech flags during it and restoring and saving them when it ends. The static
 * mHandler lets other code drive the page: connect and break notices update bConnect (a break also
 * ends a running session), an UPDATA message carrying a finished Tb_games triggers computer() and
 * an auto-upload through SyncService, and CMD_UPLOADDATAOK then reveals the result button. That
 * button opens SeeScore for the time span recorded in Matchpage.
 */
package com.fenvotro.szuipage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvotro.szappservice.SyncService;
import com.fenvotro.szbadminton.Common;
import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Tb_games;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;
import com.fenvotro.szgamedata.SeeScore;
import com.fenvotro.szmatchpage.Matchpage;

import java.util.List;

// 自由练习模式
public class MoretimesPager extends Activity
{
	public static final int MY_MSG_BLUE_BROKEN = 0x1001;
	public static final int MY_MSG_BLUE_CONNECTED = 0x1005;
	private static final int SETVLUE_UI = 0x10001;
	public static final int UPDATA = 0x10002;
	public static final int CMD_UPLOADDATAOK = 0x10003;	//上传数据完毕
	/**
	 * Public and static so that code outside this page can post messages to it; it stays null
	 * until onCreate has run.
	 */
	public static Handler mHandler = null;				//本地消息处理
	public static MoretimesPager _this = null;
	/**
	 * Set true only while a session is running, and reset to false when the page builds its views.
	 */
	public static boolean is_startStatistics = false;	//是否开始统计
	private Matchpage matchPage = null;				//挥拍落点显示界面
	private LinearLayout tempLayout = null;				//整个多种模式界面
	private FrameLayout sz_start = null;				//开始  显示界面
	private Context context = null;
	private Button btnStart = null;					//开始按钮
	private Button btnEnd = null;
	private Button btnResult = null;					//查看结果按键
	private boolean bStart = false;						//标志是否开始
	/**
	 * True when the next press of the start button should begin a session; false while one is
	 * running.
	 */
	private boolean sz_isstart = true;					//是否开始
	private TextView szTvFCount = null;					//正手次数
	private TextView szTvBCount = null;					//反手次数
	private TextView tvTime = null;
	private TextView tvKaluli = null;					//卡路里
	private TextView tvSpeed = null;					//平均挥拍速
	private TextView tvStrength = null;					//平均力度
	private TextView tvMaxSpeed = null;					//最大挥拍速度
	private TextView tvMaxStrength = null;				//最大挥拍力度
	private TextView tvisTrueStart = null;				//是否真正开始
	private boolean bConnect = false;					//是否连接上蓝牙
	/**
	 * Holds the user's three speech flags while a session runs, because MainActivity.speech_flags
	 * is cleared for that time.
	 */
	private boolean[] temp_speech_flags = new boolean[3];
	private Tb_games mGames = null;
	private Tb_user userinfo = null;
	float Xmlweight = 0;
	float Xmlheight = 0;

	/**
	 * 此页在主线程
	 */
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moretimes_show);    
		context = this;
		_this = this;
		// a racket linked before this page opened (the 0x1006 notice went out before mHandler existed)
		bConnect = MainActivity.mBlueteeth.isconnected;

		// Views must be looked up before the handler is created, because its cases touch btnStart,
		// matchPage and the text views.
		MyfindViewById();
	
		mHandler = new Handler(){
			
			@SuppressLint("NewApi")
			public void handleMessage(Message msg)
			{
				
				switch(msg.what) {
				case MY_MSG_BLUE_CONNECTED:
					bConnect = true;
					break;
				case MY_MSG_BLUE_BROKEN:

					// A running session is ended here; sz_isstart and the saved speech flags are
					// put back so a new session can be started.
					bConnect = false;

					// Only a session that is actually running is ended; a break while idle just
					// clears bConnect.
					if(null!=btnStart && bStart)
					{
						matchPage.MyEnd();
						bStart=false;
						sz_isstart=true;
						tvisTrueStart.setText("按橙色按钮开始计时");
						for(int i=0; i<3; ++i)
						{
							MainActivity.speech_flags[i] = temp_speech_flags[i];
						}
						is_startStatistics = false;
					}
					break;
				case UPDATA:
				{
					// computer() reads mGames, so it has to be stored before the call, and a null
					// payload skips both the statistics and the upload.
					mGames = (Tb_games)msg.obj;
					if(null!=mGames)
					{
						computer();
						// upload the new game; the reply (0x2001 via MainActivity) brings CMD_UPLOADDATAOK
						MainActivity.serviceIntent.putExtra("SyncServiceCMD", SyncService.SYNC_CMD_AUTOUPLOAD);
						startService(MainActivity.serviceIntent);
					}
				}
				break;
				case CMD_UPLOADDATAOK:
				{
					btnResult.setVisibility(View.VISIBLE);
					Log.w("MoreTimesPager", ":显示更多按钮");
				}

				break;
				default:break;
				}
				// Every message, handled or not, is passed on to the base Handler after the
				// switch.
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 拿到对应的资源id
	 */
	@SuppressLint("NewApi")
	public void MyfindViewById()
	{
		matchPage = (Matchpage)findViewById(R.id.matchpage1);			//获取挥拍落点显示界面
		ViewGroup.LayoutParams params = matchPage.getLayoutParams();
		// The swing view takes half the screen height and the full width, e.g. 960 px on a 1920 px
		// screen; the stats block below it takes a third.
		params.height = Common.height*5/10;
		params.width = Common.width;
		matchPage.setLayoutParams(params);
		
		tempLayout = (LinearLayout)findViewById(R.id.mortimesLayoutid);	//获取整个多种模式界面
		params = tempLayout.getLayoutParams();
		params.height = Common.height/3;
		tempLayout.setLayoutParams(params);
		
		btnStart = (Button)findViewById(R.id.start_btn_id);				//获取开始按键
		btnResult = (Button)findViewById(R.id.result_btn_id);		//获取查看结果按键
		
		szTvFCount = (TextView)findViewById(R.id.sz_tvfhand);			//正手次数
		szTvBCount = (TextView)findViewById(R.id.sz_tvbhand);			//反手次数
		tvTime = (TextView)findViewById(R.id.sz_time);					//获取本次击球时间
		tvKaluli = (TextView)findViewById(R.id.sz_kaluli);				//获取卡路里
		tvSpeed = (TextView)findViewById(R.id.sz_averspeed);			//获取平均速度
		tvStrength = (TextView)findViewById(R.id.sz_averlidu);			//获取平均力度
		tvMaxSpeed = (TextView)findViewById(R.id.sz_maxspeed);			//获取最大速度
		tvMaxStrength = (TextView)findViewById(R.id.sz_maxlidu);		//获取最大力度
		tvisTrueStart = (TextView)findViewById(R.id.start_tv_id);		//是否开始
		
		MyOnEventControler();											//按键响应函数控制
		
		is_startStatistics = false;
		
		UserDAO userdao = new UserDAO(context);
		// The user row is looked up by the signed-in email; it may be null, and computer() then
		// counts hands using the rule for users whose hand setting is not 右手.
		userinfo = userdao.find(MainActivity.email);
		
	}

	@Override
	protected void onStop()
	{
		
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		if(null!=matchPage)
		{
			matchPage.MyGC();
		}
		super.onDestroy();
	}

	/**
	 * 注册按键
	 */
	public void MyOnEventControler()
	{
		btnStart.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi") 
			@Override
			public void onClick(View v)
			{
				// One button serves both start and end; sz_isstart picks the branch, and bConnect
				// must be true for either one to act.
				if(sz_isstart)
				{
					if(bConnect && !bStart)
					{
						bStart = true;
						sz_isstart=false;
						
						tvisTrueStart.setText("按橙色按钮结束计时");
						for(int i=0; i<3; ++i)
						{
							// The current flags are saved before they are cleared, so the end
							// branch or a link break can put them back.
							temp_speech_flags[i] = MainActivity.speech_flags[i];
							MainActivity.speech_flags[i] = false;
						}
						is_startStatistics = true;
						matchPage.MyStart();			//挥拍落点显示界面开始
					}
				}
				else
				{
					if(bConnect && bStart)
					{
						bStart = false;
						sz_isstart=true;
						
						tvisTrueStart.setText("按橙色按钮开始计时");
						for(int i=0; i<3; ++i)
						{
							MainActivity.speech_flags[i] = temp_speech_flags[i];
						}
						// On a normal end the restored flags are also written to shared
						// preferences under keys speech_flags0, speech_flags1 and so on, one per
						// flag.
						SharedPreferences.Editor editor = MainActivity.shareConfing.edit();
						for(int i=0; i<MainActivity.speech_flags.length; i++)
						{
							editor.putBoolean("speech_flags"+i, MainActivity.speech_flags[i]);
							editor.commit();
						}
						is_startStatistics = false;
						matchPage.MyEnd();				//挥拍落点显示界面结束
					}
				}
			}
		});
		
		btnResult.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				// With no current game recorded by Matchpage, a toast is shown and nothing is
				// opened.
				if(null==Matchpage.tb_CurrentGames)
				{
					Toast.makeText(context,getString(R.string.no_mod), 1000).show();
					return;
				}
				Intent intent = new Intent();	
				long starttime = Matchpage.startTime;
				long endtime = Matchpage.endTime;
				
				Bundle bundle = new Bundle();
				bundle.putLong("starttime", starttime);
				bundle.putLong("endtime", endtime);
				
				intent.setClass(context,SeeScore.class);
				intent.putExtras(bundle);
				context.startActivity(intent);	
			}
		});
	}
	
	/**
	 * 进行统计并显示数据
	 */
	private void computer()
	{	
		int averageSpeed=0,averageStrength=0;
		int countF=0,countB=0;
		
		InaccountDAO controlDAO = new InaccountDAO(context);
		// Fetches every stroke row stored between the game's start and end times; the hand counts
		// and averages come from these rows.
		List<Tb_index> listIndex = controlDAO.getGameData(mGames.getStartTime(), mGames.getEndTime());
		
		for(Tb_index tempIndex:listIndex)
		{
			// Which code means forehand depends on the user's hand setting: when it is 右手 a value
			// of 2 counts as forehand, otherwise a value of 1 does, and every other value counts
			// as backhand.
			if(userinfo!=null && userinfo.gethand().equalsIgnoreCase("右手"))
			{
				if(tempIndex.getFore_back_hand()==2)
				{
					countF++;
				}
				else
				{
					countB++;
				}	
			}
			else
			{
				if(tempIndex.getFore_back_hand()==1)
				{
					countF++;
				}
				else
				{
					countB++;
				}	
			}
			
			averageSpeed+=tempIndex.getspeed();
			averageStrength+=tempIndex.getpower();
		}
		// Integer averages; with no rows, the division is skipped and both averages stay 0.
		if(listIndex.size()>0)
		{
			averageSpeed/=listIndex.size();
			averageStrength/=listIndex.size();
		}
		
		szTvFCount.setText(""+countF);
		szTvBCount.setText(""+countB);
		
		//求得时间差距
		long tempTime = mGames.getEndTime()-mGames.getStartTime();
		//换算成秒
		long mill = (long)Math.ceil(tempTime/1000);
		//换算成分
		long minute=tempTime/60000;
		//换算成秒
		mill = mill - 60*minute;
		
		if(minute<10)
		{
			if(mill<10)
			{
				tvTime.setText("0"+minute+":"+"0"+mill);
			}
			else
			{
				tvTime.setText("0"+minute+":"+mill);
			}
		}
		else
		{
			if(mill<10)
			{
				tvTime.setText(""+minute+":"+"0"+mill);
			}
			else
			{
				tvTime.setText(""+minute+":"+mill);
			}
		}
		tvKaluli.setText(mGames.getKaluli()+"");
		tvSpeed.setText(averageSpeed+"");
		tvStrength.setText(averageStrength+"");
		tvMaxSpeed.setText(mGames.getMaxSpeed()+"");
		tvMaxStrength.setText(mGames.getMaxStrength()+"");
		controlDAO.close();
	}
	
}
