/*
 * Lets the user view and change their playing hand. Recv reads the current hand from the "setkey"
 * extra into sz_Hand, and init shows it in sz_tv_sethand. Tapping the frame opens a dialog in
 * which the left/right buttons stage a choice in sz_NewHand and the confirm button copies it into
 * the TextView. On back, an unchanged text just finishes. A change made while online is saved to
 * UserDAO and to preferences, triggers the sync service and notifies MoreMain. A change made while
 * offline is dropped with a toast. onCreate calls Recv, init and even in that order, because init
 * needs sz_Hand and even needs the views.
 */
package com.fenvotro.szmoreactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;

public class SzSetInformationActivity extends Activity
{
	private TextView sz_tv_sethand = null;// 显示当前惯用手
	private Button sz_btn_back = null;
	/**
	 * This default is replaced in Recv before init reads it.
	 */
	private String sz_Hand = "左手";
	private String Hand = "";
	/**
	 * The choice staged in the dialog; it reaches the screen only through the confirm button.
	 */
	private String sz_NewHand = "";
	private FrameLayout sz_showDialog = null;
	UserDAO mUserDAO = null;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除顶部标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sz_sethand);
		context = this;
		Recv();
		init();
		even();

	}

	private void even()
	{
		sz_showDialog.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showsetHandDialog();
			}
		});

		sz_btn_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Log.w("sz_NewHand", ":" + sz_Hand);
				Log.w("sz_tv_sethand.getText().toString()",
						":" + sz_tv_sethand.getText().toString());
				// compareTo returns 0 only when the shown text equals the hand received at start.
				if (sz_Hand.compareTo(sz_tv_sethand.getText().toString()) == 0)
				{
					SzSetInformationActivity.this.finish();
				}
				else
				{
					// Offline, the change is not saved anywhere; the activity just closes.
					boolean isCon = MoreMain.isNetworkConnected(context);

					if (!isCon)
					{
						Toast.makeText(context, getString(R.string.sz_upuserinfo),
								2000).show();
						SzSetInformationActivity.this.finish();
					}
					else
					{
						// 本地持久化数据更新
						Tb_user temp_user = mUserDAO.find(MainActivity.email);
						// Saves the confirmed hand shown in sz_tv_sethand.
						temp_user.sethand(sz_tv_sethand.getText().toString());
						mUserDAO.replace(temp_user);
						// The DAO is closed after this write and is not reopened in this activity.
						mUserDAO.close();
						
						//左右手变化了
						SharedPreferences setting = getSharedPreferences(
								"firstCommit.ini", Context.MODE_PRIVATE);
						// isLeftHand is true only when the confirmed text equals "左手"; any other
						// text stores false.
						setting.edit().putBoolean("isLeftHand", (sz_tv_sethand.getText().toString().compareTo("左手") == 0)).commit();

						Log.w("131313", ":111111111111111");
						// 数据同步
						MainActivity.serviceIntent.putExtra("SyncServiceCMD", 0x1005);
						// The command extra is set on the shared MainActivity.serviceIntent before
						// the service is started through the main activity.
						MainActivity.main_act.startService(MainActivity.serviceIntent);

						Message msg1 = MoreMain.updata_Handler.obtainMessage(MoreMain.USERUPDATA);
						MoreMain.updata_Handler.sendMessage(msg1);
						
						SzSetInformationActivity.this.finish();
					}
				}
			}
		});

	}

	public void showsetHandDialog()
	{
		// 未重新选择时沿用当前惯用手
		sz_NewHand = sz_tv_sethand.getText().toString();
		final AlertDialog builder = new AlertDialog.Builder(this,
				R.style.iphone_progress_dialog).create();
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the AlertDialog's own content.
		builder.show();
		final Window window = builder.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();// 获取对话框当前的参值
		lp.alpha = 1.0f; // 设置透明度 0.0为完全透明，1.0f为完全不透明
		window.setAttributes(lp);

		window.setContentView(R.layout.sz_more_dialog);

		// 获取屏幕的宽高
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		WindowManager.LayoutParams params = builder.getWindow().getAttributes();

		// 按屏幕宽度调整对话框宽度
		params.width = (int) (display.getWidth() * 0.7); // 宽度为屏幕宽度*0.7;

		builder.getWindow().setAttributes(params);

		final Button btnleft = (Button) window.findViewById(R.id.sz_but1);
		final Button btnright = (Button) window.findViewById(R.id.sz_but2);
		final Button btntrue = (Button) window.findViewById(R.id.sz_sethandtrue);
		final Button btnfalse = (Button) window
				.findViewById(R.id.sz_sethandfalse);

		// Any text other than "左手" highlights the right-hand button.
		if (sz_NewHand.compareTo("左手") == 0)
		{
			btnleft.setBackgroundResource(R.drawable.sz_yes);
			btnright.setBackgroundResource(R.drawable.sz_no);
		}
		else
		{
			btnleft.setBackgroundResource(R.drawable.sz_no);
			btnright.setBackgroundResource(R.drawable.sz_yes);
		}

		btnleft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				btnleft.setBackgroundResource(R.drawable.sz_yes);
				btnright.setBackgroundResource(R.drawable.sz_no);
				sz_NewHand = "左手";
			}
		});

		btnright.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				btnleft.setBackgroundResource(R.drawable.sz_no);
				btnright.setBackgroundResource(R.drawable.sz_yes);
				sz_NewHand = "右手";
			}
		});

		btntrue.setOnClickListener(new View.OnClickListener()
		{

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v)
			{

				btntrue.setBackgroundResource(R.color.sz_white);
				btntrue.setTextColor(R.color.pro_backgroud_ljj);
				btnfalse.setBackgroundResource(R.drawable.falsedilog);
				btnfalse.setTextColor(Color.BLACK);

				// Only the confirm button writes to the TextView, and that text is what the back
				// button compares and saves.
				sz_tv_sethand.setText(sz_NewHand);

				builder.cancel();
			}
		});

		btnfalse.setOnClickListener(new View.OnClickListener()
		{

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v)
			{
				btnfalse.setBackgroundResource(R.color.sdk_backgroud);
				btnfalse.setTextColor(R.color.pro_backgroud_ljj);
				btntrue.setBackgroundResource(R.drawable.falsedilog);
				btntrue.setTextColor(Color.BLACK);

				// Cancelling resets the staged value to the original sz_Hand. The shown text keeps
				// any earlier confirmed choice, and the next open restages from it.
				sz_NewHand = sz_Hand;

				builder.cancel();
			}
		});

	}

	private void init()
	{
		sz_tv_sethand = (TextView) findViewById(R.id.sz_tvsethand);
		sz_tv_sethand.setText(sz_Hand);
		sz_btn_back = (Button) findViewById(R.id.sz_setback);
		sz_showDialog = (FrameLayout) findViewById(R.id.sz_showdialog);
		// 实例化数据库
		mUserDAO = new UserDAO(context);
	}

	/* 初始化 */
	private void Recv()
	{
		Intent intent = getIntent();
		sz_Hand = intent.getStringExtra("setkey");
		Hand = intent.getStringExtra("setkey");
	}

}
