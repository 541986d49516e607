/*
 * Shows a profile screen for the user found by MainActivity.email: name, sex, hand, best speed,
 * best power and calorie totals, and a portrait. It also has controls for voice prompts and racket
 * sensitivity, and a menu that switches device or opens history. A new portrait comes from a
 * gallery pick or camera shot, goes through the system crop activity into onActivityResult, and is
 * handled by getImageToView. That method stores it in MainActivity.bitmap and the user database,
 * writes a cache file and posts UP_PORTRAIT, so mHandler uploads it on a worker thread. Static
 * handlers made in initUI let other classes push config data and refresh requests here, and the
 * sensitivity bar exchanges messages with MainActivity.main_act.mHandler.
 */
package com.fenvotro.szmoreactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Racket_Config;
import com.fenvotro.szbadminton.StartActivity;
import com.fenvotro.szbadminton.SzSetSeekBle;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;
import com.fenvotro.szhistory.HistoryActivity;
import com.fenvotro.szuipage.MoretimesPager;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MoreMain extends Activity {
	public static int flag_sound = 1;

	/**
	 * Request codes route results in onActivityResult: 0 is a gallery pick, 1 is a camera shot and
	 * 2 is the cropped image.
	 */
	private static final int CAMERA_REQUEST_CODE /*拍照*/= 1;
	private static final int RESULT_REQUEST_CODE = 2;	
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * These are message what codes for the handlers built in initUI. USERUPDATA is a no-op in
     * mHandler but refreshes the view in updata_Handler, so the handler a message is sent to
     * decides its effect.
     */
    public static final int DEVICESET = 0x3000;
    public static final int SETUSERINFO = 0x2000;
    static final int UPDATASTYLE = 0x20001;
    static final int USERUPDATA = 0x20000;
    static final int ISNEW = 0x10000;
	static final int ISOLD = 0x10001;
	static final int GOUPDATA = 0x10002;
	static final int NOUPDATA = 0x10003;
	public static final int DWONLOAD_FALSE = 0x10004;
	public static final int UPUSERINFO = 0x10006;
	public static final int UPUSERINFO_FLASE = 0x10007;//用户信息错误
	public static final int UP_PORTRAIT = 0x4000;
	public static final int MSG_PORTRAIT = 0x20002;    //接受到头像的信息
	public static final int UPBLENAME = 0x20003;       //改变蓝牙名
	public static final int MSG_UPDATA_CONFIG = 0x01;
	public static final int MY_MSG_UPMENU = 0x1004;
	public static final int MY_MSG_UPMENU2 =  0x1005;
	String strStyle = null;
	String actionUrl = null;
	/**
	 * Holds the cached portrait file path that getImageToView sets and the upload thread reads.
	 */
	String path = null;
	
	private ProgressDialog mProgress;
    private String newVersion;
	Button btn_back = null;
	SzMyImageView view_head = null;
    Button btn_more = null;
    TextView txt_name = null;
    TextView txt_sz_more_sex = null;
    TextView txt_sz_more_hand = null;
    TextView txt_maxspeed = null;
    TextView txt_maxpower = null;
    TextView txt_sumcalorie = null;
    ImageButton soundButton = null;
    TextView txt_compice = null;
    boolean bTeXiao = true;
    SeekBar seekbar_rakect = null;
    Tb_user mTb_user = null;
    UserDAO mUserDAO = null;
    StartActivity startActivity = null;
    String title_sex = null;
    String title_hand = null;
    /**
     * These static references are set in onCreate and initUI so other classes can reach this
     * screen; they point at the most recently created MoreMain.
     */
    public static Context context;
    public static Handler devSetHandler = null;
    public static Handler sblenameHandler = null;
    public static Handler portraitHandler = null;
    public static MoreMain moremain = null;
    /**
     * Written by devSetHandler with the device's config and by clicked with the rounded
     * sensitivity value.
     */
    devSet_Config_Data config = new devSet_Config_Data();
    public static Handler updata_Handler = null;
    public static Racket_Config temp_racket_config = new Racket_Config();
    /**
     * When devSetHandler sets this, it holds the seek-bar position; when clicked sets it, it holds
     * the rounded device value.
     */
    public static int getSensitivity = 0;
    SharedPreferences sp = null;
    private String[] items = null;
    Bitmap photo =null;
    public Handler mHandler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_main);
		// The application context outlives this activity and is used for toasts, the DAO and
		// preferences.
		context = this.getApplicationContext();
		moremain = this;
		mUserDAO = new UserDAO(context);
        // showDialog relies on this order: index 0 picks from the gallery and index 1 uses the
        // camera.
        items = new String[]{getString(R.string.select_photos),getString(R.string.photograph)};
		// initUI must run first because updata_user_view writes to the views it looks up.
		initUI();
		updata_user_view();
		add_Event();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/*
	 * 初始化界面UI
	 */
	private void initUI()
	{
		btn_back = (Button)findViewById(R.id.sz_more_back);
		btn_more = (Button)findViewById(R.id.sz_more_more);
		view_head = (SzMyImageView)findViewById(R.id.sz_view_head);
		txt_name = (TextView)findViewById(R.id.txt_name);
		txt_sz_more_sex = (TextView)findViewById(R.id.sz_more_sex);
		txt_sz_more_hand = (TextView)findViewById(R.id.sz_more_hand);
		txt_compice = (TextView)findViewById(R.id.sz_more_compile);
        txt_maxspeed = (TextView)findViewById(R.id.txt_maxspeed);
        txt_maxpower = (TextView)findViewById(R.id.txt_maxpower);
        txt_sumcalorie = (TextView)findViewById(R.id.txt_sumcalorie);
        soundButton = (ImageButton)findViewById(R.id.sound_onoff);
		seekbar_rakect = (SeekBar)findViewById(R.id.sz_seekBar);
		// mHandler dismisses this dialog when a version or upload result message arrives.
		mProgress = new ProgressDialog(this);// 进度条
        mProgress.setProgress(0);
        mProgress.setCancelable(true);
       MainActivity.shareConfing.getBoolean("SpeedStrengthRunning", true);
       MainActivity.shareConfing.getBoolean("CurveShowRunning", true);
       MainActivity.shareConfing.getBoolean("MatchpageRunning", true);
       // The voice icon shows as on when any of the first three prompt flags is set.
       if (MainActivity.speech_flags[0] | MainActivity.speech_flags[1] |MainActivity.speech_flags[2])
	   {
    	   soundButton.setBackgroundResource(R.drawable.sounds_on);
	   }else{
		   soundButton.setBackgroundResource(R.drawable.sounds_off);
	   }
       // Receives a devSet_Config_Data in msg.obj and maps the device value to a bar position as
       // 200 − flag_progress. For example, 100 gives 100 and 60 gives 140; clicked does the
       // reverse mapping.
       devSetHandler = new Handler()
       {

		@Override
		public void handleMessage(Message msg) {
			Log.w("Device_Set","Msg--OK");
			config = (devSet_Config_Data)msg.obj;
			Toast.makeText(context, getString(R.string.db_config), Toast.LENGTH_SHORT).show();
			int seeklen =0;
			seeklen =  config.flag_progress;
			seeklen -=20;
			seeklen = 180 - seeklen;
			getSensitivity = seeklen;
			seekbar_rakect.setProgress(seeklen);
			Log.w("设置灵敏度",":"+seeklen);
			}
		   
       };
       // Only logs when a MSG_PORTRAIT message arrives; every other code is ignored.
       sblenameHandler = new Handler()
       {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case MSG_PORTRAIT:
				Log.w("头像接收","接收到了");
				
			}
		}
    	   
       };
		// Result codes close the progress dialog and show a toast; UP_PORTRAIT starts the portrait
		// upload instead.
		mHandler = new Handler() {
	@SuppressLint("ShowToast")
	public void handleMessage(Message msg) {
	switch (msg.what) {
	case USERUPDATA:

		break;
	case SETUSERINFO:
		
		break;

	case ISNEW:
		
		mProgress.dismiss();
		Toast.makeText(context, getString(R.string.new_ver), 2000).show();
		break;
	case ISOLD:
		
		mProgress.dismiss();
		Toast.makeText(context, getString(R.string.find_ver)+newVersion, 2000).show();
		break;
	case GOUPDATA:
		
		break;
	case NOUPDATA:
		
		break;
	case DWONLOAD_FALSE:
		
		mProgress.dismiss();
		Toast.makeText(context, getString(R.string.error_down), 2000).show();
		break;
	case UPUSERINFO:
		
		mProgress.dismiss();
		Toast.makeText(context, getString(R.string.ok_upuserinfo), 2000).show();
		break;
	case UPUSERINFO_FLASE:
		
		mProgress.dismiss();
		Toast.makeText(context, getString(R.string.error_upuserinfo), 2000).show();
		break;
	case UP_PORTRAIT:
		
		  // The upload does blocking network I/O, so it runs on a new thread, because Android
		  // rejects network calls on the main thread.
		  new Thread(){
			   public void run(){						      
						try {
							Log.w("开始上传","开始");							
							MoreMain.this.uploadFile(path);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
			   }		
		  }.start(); 
		break;
	default:
		break;
	}
	super.handleMessage(msg);
	}
		};
		// Other classes can post USERUPDATA here to reload the profile fields from the database
		// and preferences.
		updata_Handler = new Handler()
	       {
			@SuppressLint("ShowToast")
			public void handleMessage(Message msg) {
			switch (msg.what) {
			case USERUPDATA:
				updata_user_view();				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
			}
			};
         // The what codes sent here and in onStopTrackingTouch are MainActivity's MSG_* codes,
         // handled by MainActivity.main_act.mHandler.
         new Thread(){
        	 public void run()
        	 {
        		 // The message is posted from a new thread, but MainActivity's handler still
        		 // processes it on its own looper thread.
        		 Message msg1 = new Message(); 
        		 msg1.what = MainActivity.MSG_GET_CONFIG;
                 MainActivity.main_act.mHandler.sendMessage(msg1);
        	 }
         }.start();
     
	}
	/*UI添加事件响应*/
	private void add_Event()
	{
        //返回按钮事件
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btn_more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the menu that holds the change-device and history entries.
				showPopwindow();
			}
		});
		//头像：相册或拍照，裁剪后上传
		view_head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This calls the private no-argument showDialog portrait picker, not
				// Activity.showDialog(int).
				showDialog();
			}
		});
		//设置个人信息
		txt_compice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent= new Intent();
                intent.setClass(MoreMain.this, SzSetInformationActivity.class);
                Bundle bundle = new Bundle();
                // The hand text shown on screen is passed under the key "setkey".
                bundle.putSerializable("setkey", txt_sz_more_hand.getText().toString());
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				MoreMain.this.startActivity(intent);
			}
		});
		
		soundButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes through the managed-dialog mechanism to onCreateDialog(1); once a dialog
				// has been created it is reused on later clicks.
				showDialog(1);
			}
		});
		/*
		 * 灵敏度设置
		 */
		seekbar_rakect.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// This fires only when the finger is released, and clicked stores the new value before
			// MSG_SET_SENSITIVITY is posted.
			public void onStopTrackingTouch(SeekBar seekBar) {
				clicked();
				Message msg1 = new Message(); 
		 		 msg1.what = MainActivity.MSG_SET_SENSITIVITY;
               MainActivity.main_act.mHandler.sendMessage(msg1);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				seekbar_rakect.getProgress();
			}
		});
	}
	 /**
	  * Only id 1 is handled; any other id returns null, so showDialog shows nothing.
	  */
	 protected Dialog onCreateDialog(int id) {
	        Dialog dialog = null;
	        switch (id) {
	        case 1://对应的nID
	        	// While statistics are running, this shows a toast and returns null, so no dialog
	        	// opens and nothing is cached for the next try.
	        	if (MoretimesPager.is_startStatistics)
	        	{
	        		// 统计进行中，不允许选择语音提示
	        		Toast.makeText(context, getString(R.string.ple_overconfig), 2000).show();
	        	}else{
	            AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setIcon(R.drawable.sounds_on);
	            builder.setTitle(getString(R.string.select_hint));
	           
	            builder.setMultiChoiceItems(MainActivity.items, MainActivity.speech_flags,new DialogInterface.OnMultiChoiceClickListener(){
	             	  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	             		 // The checked state goes straight into the shared flag array, and all
	             		 // flags are saved under the keys "speech_flags0", "speech_flags1" and so
	             		 // on.
	             		 MainActivity.speech_flags[which]= isChecked;
	             		  SharedPreferences.Editor editor = MainActivity.shareConfing.edit();
	             		  for(int i=0;i<MainActivity.speech_flags.length;i++) {
	             		    editor.putBoolean("speech_flags"+i, MainActivity.speech_flags[i]);
	             		     // commit runs on every loop pass, writing to disk synchronously each
	             		     // time.
	             		     editor.commit();
	             		  }
	             		  if (MainActivity.speech_flags[0] |MainActivity.speech_flags[1] |MainActivity.speech_flags[2])
	             		   {
	             			 soundButton.setBackgroundResource(R.drawable.sounds_on);
	             		   }else{
	             			   soundButton.setBackgroundResource(R.drawable.sounds_off);
	             		   }
	             	   }
	             	   });
	            dialog = builder.create();
	            dialog.setCanceledOnTouchOutside(true);
	        	}
	            break;
	   
	    }
	        return dialog;
		}

	//更新数据数据
	public void updata_user_view()
	{
		// If no user matches the email, this does nothing and the views keep their current text.
		mTb_user = mUserDAO.find(MainActivity.email);
		if (mTb_user!=null)
		{
			txt_name.setText(mTb_user.getusername());
			txt_sz_more_sex.setText(mTb_user.getsex()+"|");
			txt_sz_more_hand.setText(mTb_user.gethand());
			// The "BT" preferences default to 0 when a key is missing, so a new user sees 0 for
			// speed, power and calories.
			sp = context.getSharedPreferences("BT", Context.MODE_PRIVATE);
			int maxV = sp.getInt("maxV", 0);
			txt_maxspeed.setText(maxV+"");
			int maxF = sp.getInt("maxF", 0);
			txt_maxpower.setText(maxF+"");
			int sumCal = sp.getInt("sumCal", 0);
			txt_sumcalorie.setText(sumCal+"");
        	// If no portrait has been loaded into MainActivity.bitmap, a bundled drawable is shown
        	// instead.
        	if (MainActivity.bitmap!=null)
        	{
        		view_head.setImageBitmap(MainActivity.bitmap);
        	}
        	else
        	{
        		  Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sz_test);
        		  view_head.setImageBitmap(bitmap);
        	}
		}
	}
	/**
	 * Turns the bar position into a device value as 200 − progress, then rounds it to tens. For
	 * example, progress 37 gives 163, which rounds down to 160; progress 32 gives 168, which
	 * rounds up to 170.
	 */
	public void clicked() 
	{
		 int len  = seekbar_rakect.getProgress();
		 len = 180 - len;
		 len +=20;
		 Log.w("灵敏度len",":"+len);
		 // A last digit of 1 to 5 rounds down and 6 to 9 rounds up; a value already ending in 0 is
		 // kept as it is.
		 if (len%10<=5&&len%10 != 0)
		 {
			 len = len/10*10;
		 }else{
			 if (len%10>5&&len%10 != 0)
			 len = (len/10)*10+10;
		 }
		 config.flag_progress = len;
		  Log.w("灵敏度getSensitivity",""+this.config.flag_progress);
		  getSensitivity = len;
			
	}	  
	//显示dialog 
	   private void showDialog() {
	        // Each choice starts an activity for a result that onActivityResult picks up under the
	        // matching request code.
	        final AlertDialog dlg = new AlertDialog.Builder(this)   
	            .setTitle(getString(R.string.set_icon))   
	            .setItems(items, new DialogInterface.OnClickListener(){  
	  
	                @Override
					public void onClick(DialogInterface dialog, int which) {  
	                    switch(which){
	                    case 0:
	                    	// 从相册当中获取照片
	                    	 Intent intentFromGallery = new Intent();
	                         intentFromGallery.setType("image/*"); // 设置文件类型    
	                         intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
	                         startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	                    	break;
	                    case 1:
	                    	// 从相机当中获取照片
	                    	 Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                    	 // 判断存储卡是否可以用，可用进行存储
	                         if (Tools.hasSdcard()) {
	                        	 intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
	                                 Uri.fromFile(new File(Environment
	                                 .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
	                         }
	                         startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	                        break;
	                    default:
	                    	
	                    }
	                   
	                }  
	  
	            })   
	            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
	            {  
	                public void onClick(DialogInterface dialog, int which) {  
	                    dialog.dismiss();  
	                }  
	            }
	        ).create();  
		        dlg.setCanceledOnTouchOutside(true);
	        dlg.show();  
	    }
	   
	   
	   /**
	    * Canceled results are skipped, and request codes outside the three known ones fall through
	    * the switch.
	    */
	   @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			//结果码不等于取消时候
			if ( resultCode != RESULT_CANCELED) {
				switch (requestCode) {
				case IMAGE_REQUEST_CODE:	
					// The gallery gives back a content Uri, which goes straight to the crop step.
					startPhotoZoom(data.getData());
					break;
				case CAMERA_REQUEST_CODE:			
					if (Tools.hasSdcard())
					{
						 // This must build the same file name that showDialog gave the camera as
						 // its output.
						 File tempFile = new File(Environment.getExternalStorageDirectory()
			                     + "/"
			                     + IMAGE_FILE_NAME);
		                 startPhotoZoom(Uri.fromFile(tempFile));			
					}else{
					Toast.makeText(context, getString(R.string.error_storage), Toast.LENGTH_LONG).show();
					}
					break;
				case RESULT_REQUEST_CODE:
					try {
						getImageToView(data);
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		/**
		 * Sends the raw bytes of the file at path as the POST body to a per-user URL. Failures are
		 * only logged, so the caller gets no result.
		 */
		private void uploadFile(String path) {
			HttpURLConnection con = null;
			DataOutputStream ds = null;
			FileInputStream fStream = null;
			InputStream is = null;
			try {
				// The URL is the Upheader resource string plus the user's email, passed through
				// OkHttpActionHelper.route.
				actionUrl = OkHttpActionHelper.route(getString(R.string.Upheader) + MainActivity.email);
				URL url = new URL(actionUrl);
				con = (HttpURLConnection) url.openConnection();
				/* 允许Input、Output，不使用Cache */
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				/* 设置传送的method=POST */
				con.setRequestMethod("POST");
				/* setRequestProperty */
				con.setRequestProperty("Connection", "Keep-Alive");
				con.setRequestProperty("Charset", "UTF-8");
				/* 设置DataOutputStream */
				ds = new DataOutputStream(con
						.getOutputStream());
				fStream = new FileInputStream(path);
				/* 设置每次写入1024bytes */
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				/* 从文件读取数据至缓冲区 */
				while ((length = fStream.read(buffer)) != -1) {
					/* 将资料写入DataOutputStream中 */
				ds.write(buffer, 0, length);
				}
				fStream.close();
				ds.flush();
				/* 取得Response内容 */
				is = con.getInputStream();
				int ch;
				StringBuffer b = new StringBuffer();
				while ((ch = is.read()) != -1) {
					b.append((char) ch);
				}
				ds.close();
				// After a successful upload, actionUrl is reset to the unrouted resource string.
				actionUrl = getString(R.string.Upheader);
			} catch (Exception e) {
				Log.w("头像是上传",":上传失败");
				e.printStackTrace();

			} finally {
				// These run on success and on failure alike; closeQuietly skips any stream that
				// was never opened.
				closeQuietly(fStream);
				closeQuietly(ds);
				closeQuietly(is);
				if (con != null) {
					con.disconnect();
				}
			}
		}
		/**
		 * A null argument is ignored, and a failure while closing is printed rather than thrown.
		 */
		private static void closeQuietly(Closeable c) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		/* 头像裁切函数 */
		public void startPhotoZoom(Uri uri) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, RESULT_REQUEST_CODE);
		}

		/**
		 * 将剪裁后的保存并提交到服务器端等一系列操作
		 * @throws IOException 
		 */
		private void getImageToView(Intent data) throws IOException {
			Bundle extras = data.getExtras();
			if (extras != null) {
				MainActivity.bitmap = extras.getParcelable("data");
				Drawable drawable = new BitmapDrawable(MainActivity.bitmap);
				view_head.setImageDrawable(drawable);	
				Tb_user tempuser = mUserDAO.find(MainActivity.email);
				// The starting buffer size assumes 4 bytes per pixel; for example, 320×320 gives
				// 409600 bytes. PNG is lossless, so the quality value of 100 has no effect.
				int size = MainActivity.bitmap.getWidth() * MainActivity.bitmap.getHeight() * 4;
                ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
		         MainActivity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);	            
		         byte[] imagedata2 = baos.toByteArray();
		         if (tempuser != null) {
		         tempuser.setimage(imagedata2);
		         mUserDAO.replace(tempuser);
		         }
				// Marks in "firstCommit.ini" that a portrait has been set; once the flag is true
				// it is not written again.
				SharedPreferences setting = getSharedPreferences("firstCommit.ini", MODE_PRIVATE); 
				boolean bPhotoface = setting.getBoolean("photoface",false);
				if (!bPhotoface)
				{
					setting.edit().putBoolean("photoface", true).commit();
				}
				 // path must be set before UP_PORTRAIT is posted, because the upload thread reads
				 // the field and not a copy.
				 path = saveMyBitmap(MainActivity.bitmap);
				 Log.w("保存剪切图返回地址",":"+path);
				  mHandler.sendEmptyMessage(UP_PORTRAIT);	
			}
		}
		/**
		 检测网络是否连接
		*/
		public static boolean isNetworkConnected(Context context) {
			if(context!=null) {
						    	            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
			                    					.getSystemService(Context.CONNECTIVITY_SERVICE);
			        	            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			                	            
             	            if(mNetworkInfo!=null) {
			                    	return mNetworkInfo.isAvailable();
			        	            }
			    	          } 
			    	          return false;
			    	    }
	  
		/**
		 * Every way out of this screen goes through here, including the back button and btn_back,
		 * so all of them get the fade and slide-out animation.
		 */
		public void finish() {
		    super.finish();
		    // 设置界面跳出的动画
		    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
		}
	/**
	 * Returns null when the file is missing or decoding throws, because exceptions are swallowed.
	 */
	private Bitmap getDiskBitmap(String pathString) {
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if(file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}
		return bitmap;
	}
	/**保存方法 效果 --》压缩图片,返回地址*/
	public String saveMyBitmap(Bitmap mBitmap) throws IOException  {  
		String path = null;
		path = context.getCacheDir()+"/earthZia.png";
		File f = new File(path);
		if (f.exists())
		{
			f.delete();
		}
		f.createNewFile();  
	    FileOutputStream fOut = null;  
	       try  
	         {  
	            fOut = new FileOutputStream(f);  
	       }   
	     catch (FileNotFoundException e)   
	     {  
	            e.printStackTrace();  
	      }  
	     // If opening the stream failed, fOut is still null when it is used here.
	     mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
	      try  
	        {  
	        fOut.flush();  
	    }   
	    catch (IOException e1 )  
	    {       e1.printStackTrace();   }  
	 try  
	  	{  
	    fOut.close();  
	    Log.w("保存压缩图片","压缩成功");
	    }   
	  catch (IOException e)  
	   {        e.printStackTrace();   }
	  Log.w("压缩","地址"+path);
	 return path;   
	   }  
	/**
	 * 弹出popwindow创建
	 */
	 private void showPopwindow(){
	        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        View view = inflater.inflate(R.layout.sz_more_popuwindow, null);
	        final PopupWindow window = new PopupWindow(view,
	                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        //设置popWindow的显示和消失动画
	        window.setFocusable(true);
	        ColorDrawable dw = new ColorDrawable(0xb0000000); 
	        window.setBackgroundDrawable(dw);
	        window.setAnimationStyle(R.style.mypopwindow_anim_style);
	        //在底部显示
	        window.showAsDropDown(MoreMain.this.findViewById(R.id.sz_more_more));
	                    //popWindow里的button点击事件
	       TextView change_dev = (TextView)view.findViewById(R.id.btn_sz_change_dev);
	       TextView histdata = (TextView)view.findViewById(R.id.btn_sz_histdata);
	       change_dev.setOnClickListener(new OnClickListener() {
	    	public void onClick(View e) {
	    		Intent intent= new Intent();
               // Neither entry dismisses the popup; it stays open behind the activity that is
               // started.
               intent.setClass(MoreMain.this, SzSetSeekBle.class);
               MoreMain.this.startActivity(intent);        			
	    	}
			
		});
	       histdata.setOnClickListener(new OnClickListener() {
	    	public void onClick(View e) {
	    		 Intent intent= new Intent();
	         intent.setClass(MoreMain.this, HistoryActivity.class);
	            MoreMain.this.startActivity(intent);
	    	}
	        
	        });
	       
	        //popWindow消失监听方法
	        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
	            
	            @Override
	            public void onDismiss() {
	                
	            }
	        });
	         
	      }
		
}
