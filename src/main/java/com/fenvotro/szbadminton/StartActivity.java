/*
 * Launch screen that takes an email and a name from its Intent, checks for a network, then posts
 * the email as JSON to a login address on a background thread. The reply reaches mHandler on the
 * main thread. If the JSON field verify is 1, profile values are saved to the firstCommit.ini
 * preferences and MainActivity opens. Any other verify value opens SigninActivity with the email
 * and name. A non-200 status or an I/O error shows a network toast. Recv must run before exist so
 * that the posted email comes from the Intent.
 */
package com.fenvotro.szbadminton;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvotro.sznet.Webtransmit;
import com.fenvotro.szsignin.SigninActivity;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 启动页面
 **/
public class StartActivity extends Activity{
	

	ImageView   imView;
	private FrameLayout layout_2=null;
	/**
	 * Recv overwrites these starting values with the Intent extras. getStringExtra yields null for
	 * a missing extra.
	 */
	String inforemail="user@example.com";
	String inforname="示例用户";
	Bitmap inforbmp=null;
	int isexist=0;
	
	private Webtransmit webtran=null;
	@Override
	protected void onDestroy() {
		System.gc();
		Runtime.getRuntime().gc();//建议垃圾收集器回收无用对象
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startactivity);
		webtran=new Webtransmit();
	    Recv();
	    //用户是否已经存在
	    exist();
	}
	/**
	 * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect. A null
	 * bitmap throws at compress.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm){
		Log.w("头像",":"+bm);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * 功能：从启动本页面的Intent中取得传来的邮箱和用户名
	 */
	private  void Recv(){
		Intent intent=getIntent();
		inforemail=intent.getStringExtra("email"); 
		inforname=intent.getStringExtra("name");
	}
	 /*
	  * 判断用户名是否存在
	  */
	 public void exist(){
		  // With no network, the activity shows a toast and finishes before any request is built,
		  // so mHandler never receives a message.
		  if(!Webtransmit.isNetworkConnected(StartActivity.this))
		  {
			  Toast.makeText(StartActivity.this, getString(R.string.netstat), 1000).show();
		      finish();
		      return;
		  }
		  JSONObject jsonObj1 = new JSONObject();
		  try {
				   jsonObj1.put("userEmail",inforemail);
		 	  } catch (JSONException e) {	
				   e.printStackTrace();
		  }	 
		   // Returns at once, and the outcome arrives later through mHandler.
		   submitPostData(jsonObj1); 
	  }
	 public static final int MSG_LOGIN_SUCCESS=1;//登录成功
	 public static final int MSG_LOGIN_NO=2;//登录失败
	 public Handler mHandler=new Handler(){
		 public void handleMessage(android.os.Message msg){
			switch (msg.what) {
			case MSG_LOGIN_SUCCESS:
				String retRaw=(String)msg.obj;
				
				JSONObject bodyJsonObj = null;
				
				// A reply that is not valid JSON or has no verify field leaves ver at 9, which is
				// not 1, so it takes the sign-up branch below.
				int ver=9;
			    try {
					ver=new JSONObject(retRaw).getInt("verify");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			    
			
				if(ver==1){//登录成功
					//存在
				    Intent intent=new Intent(StartActivity.this,MainActivity.class);
				    StartActivity.this.startActivity(intent);
				    try {
						bodyJsonObj =new JSONObject(retRaw);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
									
					SharedPreferences  share=getSharedPreferences("firstCommit.ini", MODE_PRIVATE);
					// Each key is committed on its own edit. A user_sex or user_hand value of 1
					// gives true, and any other number gives false. If user_sex is missing, the
					// exception skips both booleans. If only user_hand is missing, isMan is still
					// saved.
					share.edit().putInt("FIRST",0).commit();//不第一次登录
					share.edit().putString("firstUserName", inforname).commit();
					try {
						share.edit().putBoolean("isMan", (bodyJsonObj.getInt("user_sex")==1)?true:false).commit();
						share.edit().putBoolean("isLeftHand", (bodyJsonObj.getInt("user_hand")==1)?true:false).commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					share.edit().putString("password","123456").commit();
					share.edit().putString("email",inforemail).commit();
					
					
			        
			        StartActivity.this.finish();
				}else{//不存在
					 Intent intent=new Intent(StartActivity.this,SigninActivity.class);
					  /*
					    写入数据
					  */
					 Bundle bundle=new Bundle();
				     bundle.putString("email",inforemail);//填入邮箱名
					 bundle.putString("name", inforname);//填入用户名
					 intent.putExtras(bundle);
					 StartActivity.this.startActivity(intent);
					 StartActivity.this.finish();	
				}
				break;
			case MSG_LOGIN_NO:
				// Only a toast is shown here. The activity stays open and the request is not sent
				// again.
				Toast.makeText(StartActivity.this, getString(R.string.netstat), 1000).show();
				
				break;

			default:
				break;
			}
		};
	 };
	 /**
	  * Runs the POST on a new thread and always returns an empty string at once. A 200 status
	  * sends MSG_LOGIN_SUCCESS carrying the decoded body. Any other status, or an IOException,
	  * sends MSG_LOGIN_NO.
	  */
	 public String submitPostData(JSONObject jsonObj){
			//new 一个Thread，进行网络操作
			new Thread(){
				public void run(){
					//Send the POST request
					String jsonText=jsonObj.toString();
					byte[] data = null;
					try{
						data = jsonText.getBytes("UTF-8");
					}catch(UnsupportedEncodingException e1){
						e1.printStackTrace();
					}
					
					try{
						// The address comes from the sz_loginurl string resource and passes
						// through OkHttpActionHelper.route before use.
						URL url = new URL(OkHttpActionHelper.route(getString(R.string.sz_loginurl)));
						
						HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
						httpURLConnection.setConnectTimeout(3000);//设置连接超时时间
							
						httpURLConnection.setDoInput(true);//打开输入流，以便从服务器获取数据
						httpURLConnection.setDoOutput(true);//打开输出流，以便向服务器提交数据
						httpURLConnection.setRequestMethod("POST");
						httpURLConnection.setUseCaches(false);
						httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
						httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
						httpURLConnection.setRequestProperty("contentType", "utf-8"); 
						
						OutputStream outputStream = httpURLConnection.getOutputStream();
						outputStream.write(data);
						outputStream.close();
						
						// getResponseCode completes the exchange and reads the status. Only
						// exactly 200 counts as success, so other 2xx codes take the failure path.
						int response = httpURLConnection.getResponseCode();
						if(response == HttpURLConnection.HTTP_OK){
							InputStream inptStream = httpURLConnection.getInputStream();
							String str=dealResponseResult(inptStream);
							inptStream.close();
							httpURLConnection.disconnect();
							Message msg=mHandler.obtainMessage(MSG_LOGIN_SUCCESS);
							msg.obj=str;
							mHandler.sendMessage(msg);
						}else{
							httpURLConnection.disconnect();
							Message msg=mHandler.obtainMessage(MSG_LOGIN_NO);
						
							mHandler.sendMessage(msg);
						}
							
					} catch(IOException e){
						mHandler.sendEmptyMessage(MSG_LOGIN_NO);
						e.printStackTrace();
					}	
				}
				
			}.start();
			return "";
		}
	    /*
		  * 处理返回的数据
		  */
		  public static String dealResponseResult(InputStream inputStream){
			  String resultData=null;
			  ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
			  byte[] data=new byte[1024];
			  int len=0;
			  try {
				 while((len=inputStream.read(data))!=-1)
				 {
					 byteArrayOutputStream.write(data,0,len);
				 }
			  } catch (IOException e) {
				 e.printStackTrace();
			  }
			  try {
				 resultData=new String(byteArrayOutputStream.toByteArray(),"utf-8");
			  } catch (UnsupportedEncodingException e) {
				
				 e.printStackTrace();
			  }
			  Log.w("返回内容", ":"+resultData);
			  return resultData;
		  }
		 
}
