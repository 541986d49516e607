/*
 * Shows a score page in a WebView for one time range. Recv copies the starttime and endtime extras
 * into the static start and end fields, and onCreate then builds the page address from them and
 * MainActivity.email and loads it. Links open inside the same WebView, and the back key steps back
 * through its history before leaving. Page load progress drives the window progress bar, and the
 * back button finishes the activity.
 */
package com.fenvotro.szgamedata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.fenvotro.szbadminton.MainActivity;
import com.fenvotro.szbadminton.R;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;

/**
 * 获取 总得分 界面
 */
public class SeeScore extends Activity
{

	/**
	 * Static, so the last range received is shared by every instance. Recv overwrites both values
	 * on each create and uses 0 when an extra is absent.
	 */
	public static long start=0;
	
	public static long end = 0;
	
	private Button btnBack=null;
	
	private WebView webView = null;
	
	String url = "";
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before setContentView, so both requests come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.score_xml);
		webView = (WebView) findViewById(R.id.RanckwebView1);
		
		btnBack = (Button)findViewById(R.id.back_id);
		event();
		
		// Recv has to run before the address is built, because the query uses start and end.
		Recv();
		
		url=OkHttpActionHelper.route(this.getString(R.string.Score)+"?email="+MainActivity.email+"&startTime="+start+"&endTime="+end);  		
		Log.w("111",":"+url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setJavaScriptEnabled(true); 
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient()); 
		Log.w("得分",":"+url);
		webView.loadUrl(url);
		
		webView.setWebViewClient(new WebViewClient(){  
	         @Override
	         public boolean shouldOverrideUrlLoading(WebView view, String url)
	         {  
	          //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边  
	          view.loadUrl(url);
	         return true;  
	         }  
	        });  
	    
	    webView.setOnKeyListener(new View.OnKeyListener()  
	    {  
	         @Override
	         public boolean onKey(View v, int keyCode, KeyEvent event) 
	         {  
	          if(event.getAction() == KeyEvent.ACTION_DOWN)
	          {  
	           if(keyCode == KeyEvent.KEYCODE_BACK)
	           {  
	                 if(webView.canGoBack())
	                 {  
	                	  webView.goBack();	                      
	                	  return true;  
	                 } 	            
	            }
	          }  
	          // Returning false lets the activity handle the back key when the WebView has no
	          // history left.
	          return false;  
	         }
	        });
	    
	    
	    webView.setWebChromeClient(new WebChromeClient() 
		{  		
	         @Override
	         public void onProgressChanged(WebView view, int newProgress)
	         {  
	          // WebView reports 0 to 100 while the window progress scale runs to 10000, so 37
	          // becomes 3700.
	          SeeScore.this.setProgress(newProgress*100);  
	         }
	       });
	}
	
	private void event()
	{
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	private void Recv()
	{
		Intent intent = getIntent();
		start=intent.getLongExtra("starttime", 0);
		end=intent.getLongExtra("endtime", 0);		
	}
	
}
