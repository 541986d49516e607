/*
 * Runs as a started Android service that takes a command number from the "SyncServiceCMD" intent
 * extra and, for two of the commands, pushes the signed-in user's data to a server by HTTP POST on
 * a new worker thread. The user-info path reads the user's handedness and posts it as JSON. The
 * auto-upload path takes every game of the current email whose upload flag is 0, loads its stroke
 * rows by time range, maps them through replaceGame and replaceBall, wraps each game in a
 * head/body JSON envelope, posts it, and flags the game as uploaded when the server answers. All
 * shared state lives in MainActivity's static fields: the activity, email, password, a lock held
 * for the whole upload pass, and the handler that hears of a successful post.
 */
package com.fenvotro.szappservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.fenvotro.szbadminton.Tb_index;
import com.fenvotro.szdao.GamesDAO;
import com.fenvotro.szdao.InaccountDAO;
import com.fenvotro.szdao.Tb_games;
import com.fenvotro.szdao.Tb_user;
import com.fenvotro.szdao.UserDAO;
import com.fenvotro.sznet.BallProperty;
import com.fenvotro.sznet.GameProperty;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncService extends Service {
	
	private static final String TAG = "SyncService";
	private Handler mHandler = null;
	
	/**
	 * Command codes run consecutively from 0x1000, so INIT through USERINFO are 0x1000 to 0x1005;
	 * a sender must put one of them in the extra for anything beyond a log line to happen.
	 */
	public static final int SYNC_CMD_INIT = 0x1000;
	public static final int SYNC_CMD_UPLOAD = SYNC_CMD_INIT+1;
	public static final int SYNC_CMD_UPDATE = SYNC_CMD_INIT+2;
	public static final int SYNC_CMD_DOWNDATA = SYNC_CMD_INIT+3;
	public static final int SYNC_CMD_AUTOUPLOAD = SYNC_CMD_INIT+4;
	public static final int SYNC_CMD_USERINFO = SYNC_CMD_INIT+5;

	@Override
	public IBinder onBind(Intent arg0) 
	{
		Log.w(TAG, "onBind");
		 
		// Returning null means clients cannot bind; the service is only driven through
		// startService intents.
		return null;
	}

	@Override
	public void onCreate() 
	{
		Log.w(TAG, "onCreate");
		
		super.onCreate();
	}

	@Override
	public void onDestroy() 
	{
		Log.w(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		Log.w(TAG, "onStartCommand");
		// The system may pass a null intent when it restarts the service, in which case no command
		// runs.
		if(intent!=null)
		{
			// A missing extra reads as 0, which matches no case and falls to default, doing
			// nothing.
			int SyncCMD = intent.getIntExtra("SyncServiceCMD", 0x00);
			switch (SyncCMD) 
			{
			// INIT, UPDATE and DOWNDATA only log here; just USERINFO and AUTOUPLOAD start any
			// work.
			case SYNC_CMD_INIT:
			{
		        Log.w(TAG, "init");
                break;
			}
			case SYNC_CMD_USERINFO:
			{
				
				Log.w("131313", ":222222222222");
				UpuserInfo();
				break;
			}
			case SYNC_CMD_UPDATE:
			{
				
				Log.w(TAG, "update");
				break;
			}
			case SYNC_CMD_DOWNDATA:
			{
				
				Log.w(TAG, "down data");
				break;
			}
			case SYNC_CMD_AUTOUPLOAD:
			{
				
				Log.w("服务", "upload");
				UpLoadData(); //服务上传
				break;
			}
			default:
				break;
			}
		}
		// The return value is whatever the base Service gives, so restart behaviour is the
		// platform default.
		return super.onStartCommand(intent, flags, startId);
	}


	private void UpuserInfo()
	{
		
		// The work runs off the main thread because Android refuses network calls on the UI
		// thread.
		Thread mThread = new Thread(
	            new Runnable() 
	            {
	                @Override
                    public void run()
	                {
	                	UserDAO mUserDAO = new UserDAO(MainActivity.main_act);
	            		
	            		Tb_user mTb_user = mUserDAO.find(MainActivity.email);
	            		// The DAO is closed as soon as the row is read, before the network call,
	            		// so the database is not held open during the POST.
	            		mUserDAO.close();
	            		
		        		JSONObject jsonObj = new JSONObject();
		        		try
		        		{
		        			Log.w("修改用户资料", ":"+mTb_user.gethand());
		        			// Only an exact match with the left-hand string gives 1; any other
		        			// stored value, including a different spelling, is sent as 2.
		        			if (mTb_user.gethand().compareTo("左手")==0) {
		        				jsonObj.put("userHand", 1);
							}else {
								jsonObj.put("userHand", 2);
		        			}
		        			jsonObj.put("userEmail", MainActivity.email);
		        			
		        		}catch(JSONException e)
		        		{
		        			e.printStackTrace();
		        		}
		        		Log.w("用户资料", ":"+jsonObj);
                        submitPostUpuserInfo(jsonObj);
	                } 
	            });
	        mThread.start();
		
		
		
	}

	 /**
	  * Posts the user JSON as UTF-8 bytes with a 3 second connect timeout. It logs the response
	  * code but never reads the body, and it returns an empty string in every case, so callers
	  * learn nothing about success.
	  */
	 public String submitPostUpuserInfo(JSONObject jsonObj)
	 {
		 String jsonText = jsonObj.toString();
		 
		 byte[] data = null;
			try {
				data = jsonText.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpURLConnection httpURLConnection = null;
			try
			{
				Log.w("进入长传函数", "修改用户资料");
				URL url = new URL(OkHttpActionHelper.route(getString(R.string.sz_modify)));
		       	httpURLConnection = (HttpURLConnection) url.openConnection();
		    	 	    
		       	httpURLConnection.setConnectTimeout(3000);     //设置连接超时时间
		       	httpURLConnection.setDoInput(true);                 //打开输入流，以便从服务器获取数据
		       	httpURLConnection.setDoOutput(true);                //打开输出流，以便向服务器提交数据
		       	httpURLConnection.setRequestMethod("POST");     //设置以Post方式提交数据
		       	httpURLConnection.setUseCaches(false);              //使用Post方式不能使用缓存
		       	
		       	
		       	// Content-Length is the byte count of the UTF-8 encoding, not the character count,
		       	// so non-ASCII text in the JSON is sized correctly.
		       	httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
		       	
		       	httpURLConnection.setRequestProperty("Accept-Charset", "utf-8 "); // 设置请求属性
		       	httpURLConnection.setRequestProperty("contentType", "utf-8");
			    //得到输出流
				OutputStream outputStream = httpURLConnection.getOutputStream();
				outputStream.write(data);
				outputStream.close();
			    int response = httpURLConnection.getResponseCode();
			    Log.w("返回码1", ":"+response);
			    if(response == HttpURLConnection.HTTP_OK) 
			    {
			    	 Log.w("返回码", ":"+response);
			     }
			}catch(IOException e)
			{
				Log.w("异常", ":异常");
			}finally
			{
				// The connection is dropped in finally, so it is released on success and on
				// IOException alike.
				if (httpURLConnection != null) httpURLConnection.disconnect();
			}
	
	        return "";
	 }
	 
	private void UpLoadData()
	{
		Thread mThread = new Thread(
	            new Runnable() 
	            {
	                @Override
                    public void run()
	                {
	                	Log.w("服务自动上传", ":检测是否有未上传数据");
	                	// The lock is taken before the database is read and given back only in the
	                	// finally below, so the early return for "nothing to upload" also releases
	                	// it.
	                	MainActivity.imageLock.lock() ;
	                	try {
	                	String email =  MainActivity.email;
	                	GamesDAO gamedao = new GamesDAO(MainActivity.main_act.getApplicationContext());
	                	List<Tb_games> noUpGames = new ArrayList<Tb_games>();
	            		List<Tb_games> games = gamedao.find(email);
	            		// Popping from the end empties games and collects unsent games in reverse
	            		// order; for find returning [A, B, C] with A and C unsent, noUpGames
	            		// becomes [C, A].
	            		while(games != null && games.size() > 0){
	            			Tb_games game = games.get(games.size()-1);
	            			games.remove(games.size()-1);
	            			if(game.getUpload() == 0){
	            				noUpGames.add(game);
	            			}
	            		}
	            		gamedao.close();
	            		//没有未上传数据，解除锁定
	            		if(noUpGames.size() == 0)
	            		{
	            			return;
	            		}
	            		
	            		InaccountDAO inaccountinfo = new InaccountDAO(MainActivity.main_act.getApplicationContext());
	            		List<Tb_index> noUpTb_index;
	            		// Stroke lists are stored at the same index as their game, so
	            		// noUpTb_indexLists.get(i) always belongs to noUpGames.get(i) in the loop
	            		// below.
	            		Vector<List<Tb_index>> noUpTb_indexLists = new Vector<List<Tb_index>>();
	            		for(int i = 0; i < noUpGames.size(); i++){
		            		noUpTb_index = inaccountinfo.getGameData(noUpGames.get(i).getStartTime(), noUpGames.get(i).getEndTime());
		            		noUpTb_indexLists.add(noUpTb_index);
	            		}
	            		inaccountinfo.close();
	            		
	            		// One envelope object is reused for every game; put and putOpt replace the
	            		// previous game's "body" and "head" keys, so each POST carries only the
	            		// current game.
	            		JSONObject jsonObj = new JSONObject();
	            		for(int i = 0; i < noUpGames.size(); i++){
			        		JSONObject jsonObj1 = new JSONObject();
			        		JSONObject jsonObj2 = new JSONObject();
			        		JSONArray jsonArray = new JSONArray();
			        		List<BallProperty> reBalls = new ArrayList<BallProperty>();
			        		GameProperty reGame = replaceGame(noUpGames.get(i));
			        		// replaceBall appends to reBalls, which is new for each game, so
			        		// strokes from one game never leak into the next.
			        		replaceBall(noUpTb_indexLists.get(i), reBalls);
			        		try
			        		{
			        			jsonObj1.put("email", MainActivity.email);
			        			jsonObj2.put("games_start_time", reGame.getStartTime());
			        			jsonObj2.put("games_end_time", reGame.getEndTime());
			        			jsonObj2.put("games_max_speed", reGame.getMaxSpeed());
			        			jsonObj2.put("games_max_strength", reGame.getMaxStrength());
								jsonObj2.put("games_score", reGame.getScore());
								jsonObj2.put("games_kaluli", reGame.getKaluli());
								jsonObj2.put("games_extend1", 0);
								jsonObj2.put("games_extend2", 0);
								jsonObj2.put("games_extend3", 0);
			        			
			        		}catch(JSONException e)
			        		{
			        			e.printStackTrace();
			        		}
			        		try
			        		{
			        			// Fixed slots: element 0 holds the email and element 1 the game
			        			// summary, so strokes start at index 2.
			        			jsonArray.put(0, jsonObj1);
			        			jsonArray.put(1, jsonObj2);
			        		}catch(JSONException e1)
			        		{
			        			e1.printStackTrace();
			        		}
			        		//向jsonarray里添加数据
			        		for(int j = 0; j <reBalls.size(); ++j)
			        		{
			        			try {
			        				JSONObject jsonObj3 = new JSONObject();
									jsonObj3.put("ball_stye", reBalls.get(j).getStyle());
									jsonObj3.put("ball_maxspeed", reBalls.get(j).getMaxSpeed());
									jsonObj3.put("ball_maxstrength", reBalls.get(j).getMaxStrength());
									jsonObj3.put("ball_hitmoment", reBalls.get(j).getHitmoment());
									jsonObj3.put("ball_angle_face", reBalls.get(j).getAngleFace());
									jsonObj3.put("ball_angle_stick", reBalls.get(j).getAngleStick());
									jsonObj3.put("ball_back_hand", reBalls.get(j).getBackHand());
									jsonObj3.put("ball_data_length", reBalls.get(j).getDataLength());
									jsonObj3.put("ball_play_time", reBalls.get(j).getPlayTime());
									jsonObj3.put("ball_kaluli", reBalls.get(j).getKaluli());
									jsonObj3.put("ball_score", reBalls.get(j).getScore());
									jsonObj3.put("ball_extend1", 30);
									jsonObj3.put("ball_extend2", 3);
									jsonObj3.put("ball_extend3", reBalls.get(j).getExtend3());
									// Strokes fill the slots after the two fixed ones; with 3
									// strokes they go to 2, 3 and 4, and the array length becomes
									// 5.
									jsonArray.put(j + 2, jsonObj3);
								} catch (JSONException e) {
									e.printStackTrace();
								}
			        		}
			        		
			        		try
			        		{
			        			jsonObj.putOpt("body", jsonArray);
			        		}catch(JSONException e)
			        		{
			        			e.printStackTrace();
			        		}
			        		
			        		JSONObject jsonObj4 = new JSONObject();

			        		Date date = new Date();
			        		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        		// The validation string is the current local time in "yyyy-MM-dd
			        		// HH:mm:ss" form with the stored password appended directly after it,
			        		// then Base64-encoded below.
			        		String str = formatter.format(date) + MainActivity.password;
			        	
			        		byte[] data = null;
							try {
								data = str.getBytes("UTF-8");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
	
							String BaseStr = Base64.encodeToString(data, Base64.DEFAULT);
	      
		        			
		        			try
		        			{
		        				jsonObj4.put("id", -1);
		        				// "length" counts every array element, not just strokes: a game
		        				// with 3 strokes reports 5.
		        				jsonObj4.put("length", jsonArray.length());
		        				jsonObj4.put("error", 0);
		        				jsonObj4.put("valid", BaseStr);
		        				jsonObj.put("head", jsonObj4);
		        				
		        			}catch(JSONException e)
		        			{
		        				e.printStackTrace();
		        			}
		        			
		       	
		                    // a game the server took is not sent again
		                    if (submitPostData(jsonObj).length() > 0) {
		                    	GamesDAO done = new GamesDAO(MainActivity.main_act.getApplicationContext());
		                    	// The game is identified for the flag update by its start and end
		                    	// times, the same pair used to fetch its strokes.
		                    	done.setUpload(1, noUpGames.get(i).getStartTime(), noUpGames.get(i).getEndTime());
		                    	done.close();
		                    }
	            		}
	                	} finally {
	            		//解除锁定
	            		MainActivity.imageLock.unlock() ;
	                	}
	                } 
	            });
	        mThread.start();
	 }
	
	/**
	 * Posts the envelope with a 5 second connect timeout. On HTTP 200 it reads the whole reply,
	 * sends it to MainActivity's handler as MSG_UPLOAD_OK, and returns it; any other status or an
	 * IOException returns an empty string, which the upload loop treats as failure.
	 */
	public String submitPostData(JSONObject jsonObj)
	{
		 String jsonText = jsonObj.toString();
		 
		 byte[] data = null;
			try {
				data = jsonText.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpURLConnection httpURLConnection = null;
			try
			{
				Log.w("进入上传函数", "上传数据");
				URL url = new URL(OkHttpActionHelper.route(getString(R.string.updata)));
		       	httpURLConnection = (HttpURLConnection) url.openConnection();
		    	 	    
		       	httpURLConnection.setConnectTimeout(5000);     //设置连接超时时间
		       	httpURLConnection.setDoInput(true);                 //打开输入流，以便从服务器获取数据
		       	httpURLConnection.setDoOutput(true);                //打开输出流，以便向服务器提交数据
		       	httpURLConnection.setRequestMethod("POST");     //设置以Post方式提交数据
		       	httpURLConnection.setUseCaches(false);              //使用Post方式不能使用缓存
		       	
		       	
		       	httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
		       	
		       	httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		       	httpURLConnection.setRequestProperty("contentType", "utf-8");
			    //得到输出流
				OutputStream outputStream = httpURLConnection.getOutputStream();
				outputStream.write(data);
				outputStream.close();
			    int response = httpURLConnection.getResponseCode();
			   
			    if(response == HttpURLConnection.HTTP_OK) 
			    {
			    	 InputStream inptStream=httpURLConnection.getInputStream();
			    	 String strOK = dealResponseResult(inptStream);
			    	 inptStream.close();
			    	 // The message is handed to the activity's handler so the UI side hears of the
			    	 // result, since this method runs on the upload worker thread.
			    	 Message msgOK = new Message();
			    	 msgOK.what = MainActivity.MSG_UPLOAD_OK;
			    	 msgOK.obj = strOK;
                     MainActivity.main_act.mHandler.sendMessage(msgOK);
                     return strOK;
			     }
			}catch(IOException e)
			{
				
			}finally
			{
				if (httpURLConnection != null) httpURLConnection.disconnect();
			}
	
	        return "";
	}

	
    	        
	private void UpdateData()
	{
		Thread mThread = new Thread(
	            new Runnable() 
	            {
	                @Override
                    public void run()
	                {
	                	
	                } 
	            });
	        mThread.start();
	}
	
	/**
	 * The stored stroke rows are deleted at once on the calling thread, before the worker thread
	 * starts; that thread's body does nothing.
	 */
	private void DownData()
	{
		InaccountDAO inaccountinfo = new InaccountDAO(MainActivity.main_act.getApplicationContext());
		inaccountinfo.deteleAll();
		inaccountinfo.close();
		Thread mThread = new Thread(
	            new Runnable() 
	            {
	                @Override
                    public void run()
	                {
	                	
	                } 
	            });
	        mThread.start();
	}
	
	/**
	 * Reads the stream in 1024-byte chunks until read returns -1 and decodes all of it as UTF-8.
	 * If a read fails partway, the bytes already read are still decoded and returned; an empty
	 * stream gives an empty string.
	 */
	public static String dealResponseResult(InputStream inputStream)
	{
	   String resultData = null;      //存储处理结果   
	   ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	   byte[] data = new byte[1024];
	   int len = 0;
	   try {
	        while((len=inputStream.read(data)) != -1)
	        {
	            byteArrayOutputStream.write(data, 0, len);
	        }
	   } catch (IOException e) 
	   {
	        e.printStackTrace();
	   }
	   try {
		   resultData = new String(byteArrayOutputStream.toByteArray(),"utf-8");
	   } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	   }
	   return resultData;
	 }

	/**
	 * Maps a stored game row to the upload model. Times are formatted as "yyyy-MM-dd kk:mm:ss"
	 * text, the score comes from the row's grade, and both extend fields are zero.
	 */
	public GameProperty replaceGame(Tb_games game){
		GameProperty gameproperty = new GameProperty();
		gameproperty.setEmail(game.getEmail());
		gameproperty.setEndTime(android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", game.getEndTime()).toString());
		gameproperty.setExtend1(0);
		gameproperty.setExtend2(0);
		gameproperty.setKaluli(game.getKaluli());
		gameproperty.setMaxSpeed(game.getMaxSpeed());
		gameproperty.setMaxStrength(game.getMaxStrength());
		gameproperty.setScore(game.getGrade());
		gameproperty.setStartTime(android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", game.getStartTime()).toString());
		return gameproperty;
	}
	
	/**
	 * Appends one BallProperty per stroke row, in list order, to the caller's list rather than
	 * returning a new one; an empty input list adds nothing. The email always comes from
	 * MainActivity, not from the row.
	 */
	public void replaceBall(List<Tb_index> index_list, List<BallProperty> ballpropertys){
		int i;
		
		for(i = 0; i < index_list.size(); ++i){
			BallProperty tempProperty = new BallProperty();
			tempProperty.setEmail(MainActivity.email);
			tempProperty.setStyle(index_list.get(i).getshot_type());
			tempProperty.setMaxSpeed(index_list.get(i).getspeed());
			tempProperty.setMaxStrength(index_list.get(i).getpower());
			tempProperty.setHitmoment(index_list.get(i).gettap_moment());
			tempProperty.setAngleFace(index_list.get(i).getangle_of_face());
			tempProperty.setAngleStick(index_list.get(i).getangle_of_pitch());
			tempProperty.setBackHand(index_list.get(i).getFore_back_hand());
			tempProperty.setDataLength(index_list.get(i).getlength());
			// Play time becomes "yyyy-MM-dd kk:mm:ss" text, the same form replaceGame uses for
			// game times.
			tempProperty.setPlayTime(android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", index_list.get(i).getlongtime()).toString());
			tempProperty.setKaluli(index_list.get(i).getsum_powers());
			tempProperty.setScore(index_list.get(i).getaaa());
			tempProperty.setExtend1(0);
			tempProperty.setExtend2(0);
			tempProperty.setExtend3(0);
			// Every stroke gets the fixed values 30 and 3 here, matching the constants UpLoadData
			// writes as ball_extend1 and ball_extend2.
			tempProperty.setbaofali(30);
			tempProperty.setfalishiji(3);
			ballpropertys.add(tempProperty);
		}
	}
}
