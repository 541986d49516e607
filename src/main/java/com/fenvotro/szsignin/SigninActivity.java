/*
 * Collects a new user's birthday, grip hand and sex, then posts them as a registration request and
 * reacts to the server's reply. onCreate finds the views, reads the email and name passed in the
 * Intent, and wires the listeners. Pressing OK checks connectivity, then has saveEnter validate
 * the choices and build jsonArray, and submitPostData sends {"body": jsonArray} on a worker
 * thread. The worker reports back only through messages to mHandler, which also receives birthday
 * updates from MyDateDlg. On a reply whose "error" is 1, the profile is written to shared
 * preferences and the main activity opens.
 */
package com.fenvotro.szsignin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.sznet.UserInfoEx;
import com.fenvotro.sznet.Webtransmit;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SigninActivity extends Activity{
	
	private Context context = null;
	private LinearLayout parent;
	private ProgressDialog mProgress;
	
	JSONObject jsonObj2 = null; 
	JSONArray jsonArray = null;          
	
	String inforemail = "";
	String inforname = "";
	Bitmap inforbmp = null;

	private EditText etBirthday = null; 
	private TextView tvVerify_ok = null;
	private ImageView tgVerifyBack = null;
	private ImageView tgVerifyLeft = null;
	private ImageView tgVerifyRight = null;
	private ImageView tgVerifyMan = null;
	private ImageView tgVerifyWoman = null;
	
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static SigninActivity _this = null;
	private UserInfoEx userinfo = null;
	
	/**
	 * Grip choice: 0 until one is picked, 1 after tapping the left image, 2 after tapping the
	 * right one. saveEnter refuses to submit while it is 0.
	 */
	private int sz_verifyHan = 0;
	/**
	 * Sex choice: 0 until picked, 1 for the man image, 2 for the woman image.
	 */
	private int sz_verifySex = 0;
	private String sz_verifyEmail = "";
	private String sz_verifyBrand = "";
	
	/**
	 * Message codes for mHandler; MyDateDlg also uses the birthday code when posting to this
	 * Handler.
	 */
	public static final int MSG_SIGN_UPDATEBIRTHDAY = 1;
	public static final int MSG_SIGN_SUCCESS = 2;
	public static final int MSG_SIGN_FAILED = 3;
	public static final int MSG_SIGN_TIMEOUT = 4;
	public static final int MSG_SIGN_RACKET = 5;
	
	private PopupWindow selectPopupWindow = null;
	private ArrayList<String> datas = new ArrayList<String>();
	private boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the request is
		// rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sz_verify);
		context = this;
		_this = this;
		
		init();
		Recv();
		event();
	}
	
	private void init() {
		mProgress = new ProgressDialog(this);
		mProgress.setProgress(0);
		etBirthday = (EditText) findViewById(R.id.sign_birthday_id);
		
		tvVerify_ok = (TextView) findViewById(R.id.sz_verify_ok);
		tgVerifyBack = (ImageView) findViewById(R.id.sz_verify_back);
		tgVerifyLeft = (ImageView) findViewById(R.id.sz_verifyleft);
		tgVerifyRight = (ImageView) findViewById(R.id.sz_verifyright);
		tgVerifyWoman = (ImageView) findViewById(R.id.sz_verifywoman);
		tgVerifyMan = (ImageView) findViewById(R.id.sz_verifyman);
	}
	
	private void event() {
		tvVerify_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network the user gets a short notice and the screen closes, so nothing
				// is submitted.
				if(!Webtransmit.isNetworkConnected(SigninActivity.this)) {
					Toast.makeText(SigninActivity.this, getString(R.string.netstat), 1000).show();
					
					finish();
					return;
				}
				// 提交数据到服务器
				if (saveEnter()) {
					JSONObject jsonObj = new JSONObject();
					try {
						// jsonArray was rebuilt by saveEnter just above, so the body always
						// carries one object for the current choices.
						jsonObj.put("body", jsonArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.w("jsonArray", ":" + jsonArray);
					submitPostData(jsonObj);	
				}
			}
		});
		
		tgVerifyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
		
		tgVerifyLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each pair of images acts as a two-way toggle. The chosen one gets the "2"
				// drawable, the other the "1" drawable, and the field records which was picked.
				tgVerifyLeft.setBackgroundResource(R.drawable.sz_verify_left2);
				tgVerifyRight.setBackgroundResource(R.drawable.sz_verify_left1);
				sz_verifyHan = 1;
			}
		});
		
		tgVerifyRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tgVerifyLeft.setBackgroundResource(R.drawable.sz_verify_left1);
				tgVerifyRight.setBackgroundResource(R.drawable.sz_verify_left2);
				sz_verifyHan = 2;
			}
		});

		
		tgVerifyMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tgVerifyMan.setBackgroundResource(R.drawable.man2);
				tgVerifyWoman.setBackgroundResource(R.drawable.man1);
				sz_verifySex = 1;
			}
		});

		tgVerifyWoman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tgVerifyMan.setBackgroundResource(R.drawable.man1);
				tgVerifyWoman.setBackgroundResource(R.drawable.man2);
				sz_verifySex = 2;
			}
		});
		
		this.etBirthday.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strDate = etBirthday.getText().toString();
				// The current text is passed so the picker opens on it; empty text opens on the
				// picker's default. Picked dates come back as MSG_SIGN_UPDATEBIRTHDAY and fill the
				// field.
				Dialog dateDlg = new MyDateDlg(context, mHandler, strDate);
				dateDlg.setTitle(R.string.date_title_dlg);
				dateDlg.show();
			}
		});

	}
	
	/**
	 * Checks the birthday, then the grip, then the sex, and shows a dialog for the first one
	 * missing before returning false. Only when all three are set does it rebuild jsonObj2 and
	 * jsonArray and return true.
	 */
	private boolean saveEnter() {
		boolean saved = false;
		
		String birthday = etBirthday.getEditableText().toString();
		if (birthday.length() <= 0) {
			// 提示对话框错误
			Dialog errDlg = new MyErrorDlg(context, context.getString(R.string.error_birthday_dlg));
			errDlg.setTitle(R.string.error_title_dlg);
			errDlg.show();
		}
		else if (sz_verifyHan == 0) {
			Dialog errDlg = new MyErrorDlg(context, "请选择您的握拍习惯");
			errDlg.setTitle(R.string.error_title_dlg);
			errDlg.show();
		}
		else if (sz_verifySex == 0) {
			Dialog errDlg = new MyErrorDlg(context, "请选择您的性别");
			errDlg.setTitle(R.string.error_title_dlg);
			errDlg.show();
		}
		
		else {
			// The submission time is formatted in the device's local time zone, for example
			// "2020-01-05 14:03:09".
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateStr = formatter.format(date);
			jsonObj2 = new JSONObject();
			
			jsonArray = new JSONArray();
			try {
				jsonObj2.put("user_name", inforname);               
				jsonObj2.put("user_email", inforemail);
				// The password, height, weight, phone and racket fields are fixed literals rather
				// than user input.
				jsonObj2.put("user_password", "123456");
				jsonObj2.put("user_birthday", birthday);
				jsonObj2.put("user_height", 0);
				jsonObj2.put("user_weight", 0);
				jsonObj2.put("user_phone_number", "00000000000");
				jsonObj2.put("racket", "Dojoy+win");
				jsonObj2.put("user_sex", sz_verifySex);
				jsonObj2.put("user_hand", sz_verifyHan);
				jsonObj2.put("user_signin_date", dateStr);
				
				jsonArray.put(jsonObj2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// This is set even if a put above threw, so the array may be incomplete.
			saved = true;
		}
		
		return saved;
	}
	
	/**
	 * Returns "" at once because the request runs on a new thread. The outcome arrives as a
	 * message instead: SUCCESS with the body for HTTP 200, TIMEOUT for a SocketTimeoutException,
	 * and FAILED for any other status or IOException.
	 */
	public String submitPostData(final JSONObject jsonObj){
	        
	        new Thread(){    	//把提交数据到服务器的操作放在一个子线程进行，不能直接就写在主线程
	        	
	            public void run() {
	                
	                String jsonText = jsonObj.toString();
	                byte[] data = null;
	                
	                try {    
	                    // UTF-8 is always supported in Java, so the catch branch cannot run in
	                    // practice.
	                    data = jsonText.getBytes("UTF-8");    							//将jsonText放到byte中
	                } catch (UnsupportedEncodingException e1) {
	                    e1.printStackTrace();
	                }
	                
	                try {    
	                    
	                    URL url = new URL(OkHttpActionHelper.route(getString(R.string.reg)));    
	                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();    
	                    // Only the connect phase is limited, to 3000 ms. A timeout there reaches
	                    // the catch below as a SocketTimeoutException.
	                    httpURLConnection.setConnectTimeout(3000);    
	                    httpURLConnection.setDoInput(true);    
	                    httpURLConnection.setDoOutput(true);    
	                    httpURLConnection.setRequestMethod("POST");    
	                    httpURLConnection.setUseCaches(false);    
	                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");    
	                    // The length is taken from the encoded bytes, not the string's characters,
	                    // so non-ASCII names are counted correctly.
	                    httpURLConnection.setRequestProperty("Content-Length",    
	                            String.valueOf(data.length));    
	                    httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");    
	                    httpURLConnection.setRequestProperty("contentType", "utf-8"); 
	                
	                    OutputStream outputStream = httpURLConnection.getOutputStream();    
	                    try {
	                        outputStream.write(data);    
	                    } finally {
	                        outputStream.close();
	                    }
	                    
	                    // Reading the status sends the request and waits for the response headers.
	                    int response = httpURLConnection.getResponseCode();
	                    Log.w("返回码", ":" + response);
	                    if (response == HttpURLConnection.HTTP_OK) {  
	                    	InputStream inptStream = httpURLConnection    
	    	                        .getInputStream();    
	    	                String str;
	    	                try {
	    	                    str = dealResponseResult(inptStream);
	    	                } finally {
	    	                    inptStream.close();
	    	                }
	    	                // mHandler belongs to the main thread, so the reply is handled there
	    	                // rather than on this worker.
	    	                Message msg = mHandler.obtainMessage(MSG_SIGN_SUCCESS);
							msg.obj = str;
							mHandler.sendMessage(msg);
	                    }
	                    else {
	                    	Log.w("异常1", ":？？？？？？？？？？？？？？？");
	                    	mHandler.sendEmptyMessage(MSG_SIGN_FAILED);
	                    }
	                    httpURLConnection.disconnect();
	                   
	                } catch (IOException e) {    
	                	Log.w("异常2", ":？？？？？？？？？？？？？？？");
	                    e.printStackTrace();    
	                    mHandler.sendEmptyMessage(e instanceof SocketTimeoutException ? MSG_SIGN_TIMEOUT : MSG_SIGN_FAILED);
	                } 
	            }    
	       }.start();
	        
	        //异步方式在未获得数据时即返回，所以这里获取不到结果；
	               //因此加上handler，等服务器有返回时才会执行里面的程序；
	        
	        return "";    
	   }
	   
	   /**
	    * Reads the stream to its end in 1 KB chunks and decodes the bytes with the platform
	    * default charset. An IOException partway through is logged, and whatever was read so far
	    * is still returned.
	    */
	   public static String dealResponseResult(InputStream inputStream) {    
	       String resultData = null;      //存放返回结果        
	       ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();    
	       byte[] data = new byte[1024];    
	       int len = 0;    
	       try {    
	           while ((len = inputStream.read(data)) != -1) {    
	               byteArrayOutputStream.write(data, 0, len);    
	           }    
	       } catch (IOException e) {    
	           e.printStackTrace();    
	       }    
	       resultData = new String(byteArrayOutputStream.toByteArray());    
	       Log.w("完善资料返回结果", ":" + resultData);
	       return resultData;    
	   }  
		
		/**
		 * Created during field initialisation on the main thread, so handleMessage runs there and
		 * can touch views. Codes it does not handle fall to the default branch.
		 */
		public Handler mHandler = new Handler()
	    {
	        public void handleMessage(android.os.Message msg) 
	        {
	            
	            switch (msg.what)
	            {  	    
				case MSG_SIGN_UPDATEBIRTHDAY:
					String date = (String) msg.obj;
					etBirthday.setText(date);
					break;
				case MSG_SIGN_SUCCESS:
					mProgress.dismiss();
					String str = (String) msg.obj;
					JSONObject jsonObj = null;
					Log.w("head", ":" + str);
					// Starts as a value other than 1. A reply that is not JSON, or has no "error"
					// key, therefore takes the failure path.
					int errorInt = 9;
					try {
						jsonObj = new JSONObject(str);  //收取数据格式为json类型
						errorInt = jsonObj.getInt("error");
						Log.w("error", ":" + errorInt);
					} catch (JSONException e) {			  //如果有异常进入相应catch，进行异常检测
						e.printStackTrace();
					}
					if (errorInt == 1) {    //注册成功
						Intent intent1 = new Intent(SigninActivity.this, MainActivity.class);    //注册成功后，直接跳转到主页面
						startActivity(intent1);	   //跳转，当前主页面，指向新的主页面
						// The sex and grip flags come from the server's reply, not from the local
						// fields. If "user_sex" is missing, both flags are skipped while the other
						// values are still written.
						SharedPreferences setting = getSharedPreferences("firstCommit.ini",Context.MODE_PRIVATE);
						setting.edit().putInt("FIRST", 0).commit(); 
						setting.edit().putString("firstUserName", inforname).commit(); //把用户名记录在一文件之中
						try {
							setting.edit().putBoolean("isMan", jsonObj.getInt("user_sex") == 1).commit();
							setting.edit().putBoolean("isLeftHand", jsonObj.getInt("user_hand") == 1).commit();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						setting.edit().putString("password", "123456").commit();
						setting.edit().putString("email", inforemail).commit();
						// Finishing after starting MainActivity removes this screen, so Back does
						// not return to it.
						finish();              			
					} else {
						
						Toast.makeText(context, getString(R.string.sz_singerror), 1500).show(); 
						
					}
					break;
				case MSG_SIGN_FAILED:
					mProgress.dismiss();
					Toast.makeText(context, getString(R.string.sz_singerror), 1500).show(); 
					break;
				case MSG_SIGN_TIMEOUT:
					mProgress.dismiss(); 
					Toast.makeText(context, getString(R.string.con_overtime), 1500).show(); 
					break;
	            default:
	                break;
	            }
	        }
	    };
		
		/**
		 * Missing extras leave these fields null, and the nulls are then put into the request
		 * body.
		 */
		private void Recv() {
			// 通过Intent对象返回Extra消息
			Intent intent = getIntent();			//获取传递消息	
			inforemail = intent.getStringExtra("email");
			inforname = intent.getStringExtra("name");	
			Log.w("inforemail", ":" + inforemail);
			Log.w("inforname", ":" + inforname);
		}
}
