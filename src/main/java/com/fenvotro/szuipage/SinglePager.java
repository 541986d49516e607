/*
 * Shows the result of each single stroke: RECV_DATA names the shot type, rates the tap moment on
 * the first rating bar, passes speed and power to the SpeedStrength view and recomputes the score.
 * RECV_DATA2 and RECV_DATA3 each set one more rating bar from an integer payload. The score is the
 * floored sum of the three bars times 8, and it is refreshed only when a RECV_DATA message
 * arrives.
 */
package com.fenvotro.szuipage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvotro.szbadminton.Common;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szshowspeedandstrength.SpeedStrength;

// 单次练习模式
public class SinglePager extends Activity
{
	public static final int RECV_DATA= 0x10001;
	public static final int RECV_DATA2= 0x10002;
	public static final int RECV_DATA3= 0x10003;
	public static boolean testShow = false;
	/**
	 * Public and static so that other code can post stroke data here once onCreate has created it.
	 */
	public static Handler mHandler = null;
	
	private SpeedStrength mSpeedStrength = null;		//挥拍速度和力度控件类
	private Context context = null;
	private TextView m_taptype = null;
	private TextView ballCore = null;
	private RatingBar m_ratingbar_new = null;
	private RatingBar m_ratingbar_new2 = null;
	private RatingBar m_ratingbar_new3 = null;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_show);		
		context = this;
		initUI();
		
		mHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch(msg.what) {
				case RECV_DATA:
				{
					Tb_index tb_index = (Tb_index)msg.obj;
					
					// Types 1 and 2 share one label; a type outside 0 to 7 leaves the previous
					// label unchanged.
					switch (tb_index.getshot_type())
					{
						case 0:
						{
							m_taptype.setText(getString(R.string.unknown_type));

							break;
						}
						case 1:
						{
							m_taptype.setText(getString(R.string.gaoweijiqiu));
							
							break;
						}
						case 2:
						{
							m_taptype.setText(getString(R.string.gaoweijiqiu));
							
							break;
						}
						case 3:
						{
							m_taptype.setText(getString(R.string.tiaoqiu));
							
							break;
						}
						case 4:
						{
							m_taptype.setText(getString(R.string.cuoqiu));
							
							break;
						}
						case 5:
						{
							m_taptype.setText(getString(R.string.tuiqiu));
							
							break;
						}
						case 6:
						{
							m_taptype.setText(getString(R.string.diaoqiu));
							
							break;
						}
						case 7:
						{
							m_taptype.setText(getString(R.string.konghui));
							
							break;
						}
					}
					// The first rating is the magnitude of the tap moment divided by 150, e.g. a
					// moment of -300 gives 2.0 stars.
					float n_marks=(float)(Math.abs(tb_index.gettap_moment())/150.0);
					m_ratingbar_new.setRating(n_marks);
					
					// Speed and power are shown only for shot types below 8.
					if(tb_index.getshot_type()<8)
					{
						mSpeedStrength.SetVlue(tb_index.getspeed(),tb_index.getpower());
					}
					// The score also reads the second and third bars, which keep their values from
					// the last RECV_DATA2 and RECV_DATA3 messages.
					computer();
					break;
				}
				case RECV_DATA2:
					{
						// The payload is divided by 10 and capped at 4 stars, e.g. 37 gives 3
						// stars, and anything below 10, negatives included, gives 0.
						int data=((Integer)msg.obj).intValue()/10;
						
						Log.w("data baofali", ":" + data); 
						
						if(data>=4)
						{
							m_ratingbar_new2.setRating(4);
						}
						else if(data>=3)
						{
							m_ratingbar_new2.setRating(3);
						}
						else if(data>=2)
						{
							m_ratingbar_new2.setRating(2);
						}
						else if(data>=1)
						{
							m_ratingbar_new2.setRating(1);
						}
						else
						{
							m_ratingbar_new2.setRating(0);
						}
					}    	
					break;
					
				case RECV_DATA3:
					{
						// Here a smaller magnitude earns more stars: 0 to 2 gives 4, 3 to 5 gives
						// 3, 6 to 7 gives 2, 8 to 9 gives 1, and 10 or more gives 0.
						int data=Math.abs(((Integer)msg.obj).intValue());
						
						Log.w("data falishiji", ":" + data); 
						
						if(data>=10)
						{
							m_ratingbar_new3.setRating(0);
						}
						else if(data>=8)
						{
							m_ratingbar_new3.setRating(1);
						}
						else if(data>=6)
						{
							m_ratingbar_new3.setRating(2);
						}
						else if(data>=3)
						{
							m_ratingbar_new3.setRating(3);
						}
						else
						{
							m_ratingbar_new3.setRating(4);
						}
						
					}  
					
					break;
				default:break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 初始化UI
	 */
	void initUI()
	{
	    mSpeedStrength = (SpeedStrength)findViewById(R.id.speedStrengthid);						//拿到速度和力度对应控件
	    ViewGroup.LayoutParams params = mSpeedStrength.getLayoutParams();
	    params.height = Common.height*5/10;												//设置其参数
	    params.width = Common.width;
	    mSpeedStrength.setLayoutParams(params);

		m_taptype=(TextView)findViewById(R.id.txt_taptype);
		m_ratingbar_new=(RatingBar)findViewById(R.id.ratingBar_new);
		m_ratingbar_new2 = (RatingBar)findViewById(R.id.ratingBar_new2);
		m_ratingbar_new3 = (RatingBar)findViewById(R.id.ratingBar_new3);
		
		ballCore = (TextView)findViewById(R.id.ballscore);
	}
	
	/**
	 * 进行统计
	 */
	private void computer()
	{
		Log.w("星星个数1", ":" + m_ratingbar_new.getRating());
		Log.w("星星个数2", ":" + m_ratingbar_new2.getRating());
		Log.w("星星个数3", ":" + m_ratingbar_new3.getRating());
		
		// For ratings of 2.0, 3 and 2 the sum is 7, which is shown as 56 points.
		int Count=(int)Math.floor(m_ratingbar_new.getRating()+m_ratingbar_new2.getRating()+m_ratingbar_new3.getRating());
		
		Log.w("星星总数", ":" + Count);
		ballCore.setText("恭喜你！获得"+Count*8+"分");
	}
	
	protected void onDestroy()
	{
		// The view is asked to release its resources before the activity is torn down.
		if(null!=mSpeedStrength)
		{
			mSpeedStrength.MyGC();
		}
		super.onDestroy();
	}
}
