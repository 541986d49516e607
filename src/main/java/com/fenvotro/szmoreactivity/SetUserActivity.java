/*
 * Shows a user profile (name, sex, playing hand, device) taken from the UserInfoData passed in the
 * "setkey" extra, and saves each change the user makes. Sex and hand are picked from dialogs, and
 * the device is picked on DeviceListActivity and then connected over Bluetooth on a background
 * thread. Every edit ends up in mHandler or onActivityResult. Both write the field into recvInfo,
 * rebuild the list from getData, replace the UserDAO record keyed by MainActivity.email, and send
 * USERUPDATA to MoreMain's updata_Handler. The return button hands recvInfo back to the caller.
 */
package com.fenvotro.szmoreactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.fenvotro.szbadminton.DeviceListActivity;
import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;
import com.fenvotro.szmatchpage.Matchpage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetUserActivity extends Activity
{
	/**
	 * These codes serve three roles: request codes for child screens, the result codes those
	 * screens must return, and Message.what values for mHandler.
	 */
	public static final int SETNAME = 0x1000;
	public static final int SETSEX = 0x1001;
	public static final int SETHAND = 0x1002;
	public static final int SETDEV = 0x1003;

	SimpleAdapter listadapter;
	/**
	 * The profile being edited; Recv fills it, every edit mutates it in place, and the return
	 * button sends it back under "retuserinfo".
	 */
	private UserInfoData recvInfo;
	private ListView UserInfoList;
	private Button retbtn;
	Button dev_change;// 更改设备按钮
	/**
	 * Counts failed retries in the connect thread; it is reset to 0 before each new thread starts.
	 */
	private int CountConnect = 0;
	// 声明Handler对象
	public Handler mHandler = null;
	// 声明数据库对象
	UserDAO mUserDAO = null;
	MoreMain moremain = null;
	String Title_sex = null;
	String Title_hand = null;

	Context context;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除顶部标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_user);

		context = this.getApplicationContext();
		// 实例化数据库
		mUserDAO = new UserDAO(context);
		UserInfoList = (ListView) this.findViewById(R.id.userinfolist);
		retbtn = (Button) this.findViewById(R.id.retbtn);
		dev_change = (Button) this.findViewById(R.id.dev_change);
		// 接收参数
		Recv();

		// 更换设备
		dev_change.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 启动另一个Activity
				Intent serverIntent = new Intent(context,
						DeviceListActivity.class);
				// Using SETDEV as the request code routes the picked address into the SETDEV case
				// of onActivityResult.
				startActivityForResult(serverIntent, SETDEV);
			}
		});

		// handler接收
		mHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// The Handler is created on the main thread without an explicit Looper, so this
				// runs on the UI thread even when the connect thread sends the message.
				switch (msg.what)
				{
					case SETDEV :// 设备编号
						// For SETDEV, obj is the Bluetooth address; it is only sent after a
						// connection succeeded.
						recvInfo.setDevID((String) msg.obj);
						break;

					case SETSEX :// 修改性别
						recvInfo.setSex((String) msg.obj);
						break;

					case SETHAND :// 修改惯用手
						recvInfo.setStyle((String) msg.obj);
						break;
					default :
						break;
				}

				// 更新数据
				listadapter = new MySimpleAdapter(SetUserActivity.this,
						getData(), R.layout.userinfolist, new String[]{"userkey",
								"uservalues"}, new int[]{R.id.userkey,
								R.id.uservalues});
				// A fresh adapter built from getData replaces the old one, so the row shows the
				// value just set.
				UserInfoList.setAdapter(listadapter);

				// 更新数据库
				Tb_user temp_user = mUserDAO.find(MainActivity.email);
				// The stored record is overwritten from recvInfo through Tb_user.setValue and
				// written back with replace, so the database follows every handled message.
				temp_user.setValue(recvInfo);
				mUserDAO.replace(temp_user);
				// 通知更新Layout
				Message msg1 = moremain.updata_Handler.obtainMessage(MoreMain.USERUPDATA);
				moremain.updata_Handler.sendMessage(msg1);
			}
		};

		// 绑定点击事件
		retbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The caller receives result code 0x2000 and the edited recvInfo, even when
				// nothing was changed.
				Intent intent = new Intent();
				// 传递recvInfo
				intent.putExtra("retuserinfo", recvInfo);
				// 设置界面值
				SetUserActivity.this.setResult(0x2000, intent);
				// 关闭界面
				SetUserActivity.this.finish();
			}
		});

		// 初始化适配器
		listadapter = new MySimpleAdapter(this, getData(), R.layout.userinfolist,
				new String[]{"userkey", "uservalues"}, new int[]{R.id.userkey,
						R.id.uservalues});
		// The adapter is built only after Recv has set recvInfo, because getData reads recvInfo
		// for every row.
		UserInfoList.setAdapter(listadapter);

		// 点击
		UserInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				// Row positions follow getData's order: 0 name, 1 sex, 2 hand, 3 device. Only rows
				// 1 and 2 react to taps here; the device changes through dev_change.
				if (arg2 == 1)
				{
					// 对话框
					AlertDialog userdata_dialog = new AlertDialog.Builder(
							SetUserActivity.this).setTitle(
							SetUserActivity.this.getString(R.string.sex)).setItems(
							new String[]{
									SetUserActivity.this.getString(R.string.man),
									SetUserActivity.this.getString(R.string.woman)},
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									// which is the index in the items array, so 0 sends the man
									// string and 1 sends the woman string. The localized text
									// itself is what gets stored.
									switch (which)
									{
										case 0 :// 选中男，发送msg
											Message msg = mHandler.obtainMessage(
													SETSEX,
													SetUserActivity.this.getString(R.string.man));
											mHandler.sendMessage(msg);
											break;
										case 1 :// 选中女
											Message msg1 = mHandler.obtainMessage(
													SETSEX,
													SetUserActivity.this.getString(R.string.woman));
											mHandler.sendMessage(msg1);
											break;
										default :
											break;
									}
								}
							}).create();
					// Tapping outside dismisses the dialog without sending a message, so the value
					// stays as it was.
					userdata_dialog.setCanceledOnTouchOutside(true);
					userdata_dialog.show();
				}
				else if (arg2 == 2)
				{
					// 对话框
					AlertDialog userdata_dialog = new AlertDialog.Builder(
							SetUserActivity.this).setTitle(
							SetUserActivity.this.getString(R.string.huipai)).setItems(
							new String[]{
									SetUserActivity.this.getString(R.string.left),
									SetUserActivity.this.getString(R.string.right_hand)},
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{

									// As with sex, 0 maps to the left string and 1 to the
									// right_hand string.
									switch (which)
									{
										case 0 :
											Message msg = mHandler.obtainMessage(
													SETHAND,
													SetUserActivity.this.getString(R.string.left));
											mHandler.sendMessage(msg);
											break;
										case 1 :
											Message msg1 = mHandler.obtainMessage(
													SETHAND,
													SetUserActivity.this.getString(R.string.right_hand));
											mHandler.sendMessage(msg1);
											break;
										default :
											break;
									}
								}
							}).create();
					userdata_dialog.setCanceledOnTouchOutside(true);
					userdata_dialog.show();
				}

			}
		});

	}

	// 处理子界面的返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case SETDEV :
				// If the picker is cancelled or returns an empty address, the current connection
				// is left untouched.
				if (resultCode == Activity.RESULT_OK)
				{ // 选择蓝牙的设备
					String address = data.getExtras().getString(
							DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					if (address != null && address.length() != 0)
					{
						// Any existing socket is cleared before connecting to the newly picked
						// address.
						if (MainActivity.mBlueteeth._socket != null)
						{
							MainActivity.mBlueteeth.clear();
						}
						// 试着连接次数归零
						CountConnect = 0;
						// StartConnect blocks, so the attempts run on their own thread and the toasts go
						// back to the main thread through mHandler.
						new Thread()
						{
							public void run()
							{
								// On a first-try success: a toast, MSG_CONNECTED to the main
								// activity, a success toast, a SETDEV message, and a scoreboard
								// reset.
								if (MainActivity.mBlueteeth.StartConnect(address))
								{

									// 提醒正在连接
									mHandler.post(new Runnable()
									{
										public void run()
										{
											// The toasts are posted to mHandler because this code
											// runs off the main thread.
											Toast.makeText(getApplicationContext(),
													getString(R.string.mut_config) + "...", Toast.LENGTH_SHORT).show();
										}
									});
									Message msg = MainActivity.main_act.mHandler.obtainMessage(MainActivity.MSG_CONNECTED);
									MainActivity.main_act.mHandler.sendMessage(msg);
							
									//弹出连接成功提示2s
									mHandler.post(new Runnable()
									{
										public void run()
										{
											Toast.makeText(context, getString(R.string.ok_con),
													2000).show();
										}
									});

									// 更新UI
									// 这里发送address，确保连接成功后这里的device才会改变
									Message msg3 = mHandler
											.obtainMessage(SETDEV, address);
									// This message goes through handleMessage, which also saves
									// the new device to the database and notifies MoreMain.
									mHandler.sendMessage(msg3);

									// 计分板复位
									Matchpage.tb_CurrentGames = null;

								}
								else
								{
									// Up to 5 retries after the first attempt, 600 ms apart, on this thread.
									while (CountConnect < 5)
									{
										// Each failure clears the socket, sleeps 600 ms and
										// increments CountConnect. After five failures the loop
										// exits with CountConnect at 5, after six attempts in all.
										if (!MainActivity.mBlueteeth.StartConnect(address))
										{
											if (MainActivity.mBlueteeth._socket != null)
											{
												MainActivity.mBlueteeth.clear();
											}

											try
											{
												Thread.sleep(600);
											}
											catch (InterruptedException e)
											{
												e.printStackTrace();
											}
											// CountConnect is incremented only after a failure, so
											// a success leaves it below 5 and the error toast is
											// skipped.
											CountConnect++;
											Log.w("切换设备", "尝试连接:" + CountConnect);

										}
										else
										{// 连接成功
											// 提醒正在连接
											mHandler.post(new Runnable()
											{
												public void run()
												{
													Toast.makeText(getApplicationContext(),
															getString(R.string.mut_config) + "...",
															Toast.LENGTH_SHORT).show();
												}
											});
											Message msg = MainActivity.main_act.mHandler.obtainMessage(MainActivity.MSG_CONNECTED);
											MainActivity.main_act.mHandler.sendMessage(msg);
									
											//弹出连接成功提示2s
											mHandler.post(new Runnable()
											{
												public void run()
												{
													Toast.makeText(context, getString(R.string.ok_con),
															2000).show();
												}
											});

											// 更新UI
											// 这里发送address，确保连接成功后这里的device才会改变
											Message msg3 = mHandler.obtainMessage(
													SETDEV, address);
											mHandler.sendMessage(msg3);
											// 计分板复位
											Matchpage.tb_CurrentGames = null;
											// This leaves the retry loop early, with CountConnect
											// still below 5.
											break;
										}
									}

									// 尝试连接次数到
									if (CountConnect >= 5)
									{
										// Shown only when every retry failed; the address is put
										// in front of the error text.
										mHandler.post(new Runnable()
										{
											public void run()
											{
												Toast.makeText(getApplicationContext(), address + getString(R.string.error_con),
														Toast.LENGTH_SHORT).show();
											}
										});
									}

								}
							}
						}.start();
					}
				}
				break;
			default :
				// 接收
				if (requestCode == SETNAME)// 修改名称
				{
					// Child screens signal success by returning their own request code as the
					// result code. Any other result code skips the field update, but the refresh,
					// save and notification below still run.
					if (resultCode == SETNAME)
					{
						Bundle b = data.getExtras();
						// Each child screen returns its value under its own key: "retname",
						// "retsex" or "rethand".
						String str = b.getString("retname");
						recvInfo.setName(str);
					}
				}
				else if (requestCode == SETSEX)// 修改性别
				{
					if (resultCode == SETSEX)
					{
						Bundle b = data.getExtras();
						String sex = b.getString("retsex");
						recvInfo.setSex(sex);
					}
				}
				else if (requestCode == SETHAND)// 修改惯用手
				{
					if (resultCode == SETHAND)
					{
						Bundle b = data.getExtras();
						String hand = b.getString("rethand");
						recvInfo.setStyle(hand);
					}
				}

				// 更新数据
				listadapter = new MySimpleAdapter(this, getData(),
						R.layout.userinfolist, new String[]{"userkey",
								"uservalues"}, new int[]{R.id.userkey,
								R.id.uservalues});
				UserInfoList.setAdapter(listadapter);

				// 更新数据库
				Tb_user temp_user = mUserDAO.find(MainActivity.email);
				// This follows the same save path as handleMessage: load by email, copy recvInfo,
				// replace.
				temp_user.setValue(recvInfo);
				mUserDAO.replace(temp_user);
				Message msg1 = moremain.updata_Handler.obtainMessage(MoreMain.USERUPDATA);
				moremain.updata_Handler.sendMessage(msg1);

				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/* 初始化 */
	private void Recv()
	{
		// getSerializableExtra returns null when "setkey" is absent, and getData needs recvInfo to
		// be non-null.
		Serializable ob = getIntent().getSerializableExtra("setkey");
		recvInfo = (UserInfoData) ob;
	}

	/* 构建数据 */
	private List<Map<String, Object>> getData()
	{
		// Builds four rows in a fixed order that onItemClick relies on. The "userkey"/"uservalues"
		// keys match the from array given to MySimpleAdapter.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		// 名称
		map.put("userkey", getString(R.string.name));
		map.put("uservalues", recvInfo.getName());
		list.add(map);
		// 性别
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("userkey", getString(R.string.sex));
		map1.put("uservalues", recvInfo.getSex());
		list.add(map1);
		// 惯用手
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("userkey", getString(R.string.huipai));
		map2.put("uservalues", recvInfo.getStyle());
		list.add(map2);
		// 设备编号
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("userkey", getString(R.string.device));
		map3.put("uservalues", recvInfo.getDevID());
		list.add(map3);

		return list;
	}

}
