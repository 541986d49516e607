/*
 * Shows a web page whose address and title arrive in a "PassInfo" intent extra, optionally only
 * when ViewUtil.isLogin passes, and lets the page call back into the app. onCreate reads the
 * extra, initData inflates the layout, initView configures the WebView and its clients, and
 * setData loads passInfo.value. Link clicks are intercepted: two fixed addresses get special
 * handling and every other address loads in the same view. Picked files come back through
 * onActivityResult and are handed to whichever pending callback is stored on
 * mOpenFileWebChromeClient, and the page can reach openShareDialog and openTel through the
 * "jsObject" bridge.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct_SSO;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datainfo.ShareContentInfo;
import com.misarix.dx.dx.qiao.other.MediaUtility;
import com.misarix.dx.dx.qiao.other.OpenFileWebChromeClient;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.io.File;

import org.json.JSONException;

public class WebViewGiftAct extends BaseAct_SSO {

	WebView wv0;
	private Integer needLogin;
	/**
	 * Filled from the intent extra; title feeds the top bar, value is the page address, and
	 * needLogin gates loading.
	 */
	private PassInfo passInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getIntent().getExtras();
		if (bd != null && bd.containsKey("PassInfo"))
			passInfo = (PassInfo) bd.get("PassInfo");

		// 判断是否需要登录
		needLogin = passInfo.needLogin;
		// When needLogin is 1 and isLogin returns false, initData is skipped, so no layout is set
		// and wv0 stays null; onResume and onDestroy check for that.
		if (needLogin == 1) {
			if (ViewUtil.isLogin(this)) {
				initData();
			}
		} else {
			initData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the keyboard on the web view and then immediately hides it from the window;
		// nothing happens if the view was never created.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (wv0 != null) {
			imm.showSoftInput(wv0, InputMethodManager.SHOW_FORCED);
			imm.hideSoftInputFromWindow(wv0.getWindowToken(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wv0 != null) {
			wv0.destroy();
		}
	}

	private void initData() {
		// The layout must be set before initView, because initView looks up wv0 in it.
		setContentView(R.layout.webview);
		initView();
		if (passInfo != null) {
			setData();
		} else {
			passInfo = new PassInfo();
		}
	}

	/**
	 * The request callbacks and init hooks required by BaseAct_SSO are left empty; the shown code
	 * sends no requests from this screen.
	 */
	@Override
	protected void Success(int reqCode, JSONObject jData) {

	}

	@Override
	protected void Exception(int reqCode, String failStr) {

	}

	@Override
	protected void Failed(int reqCode, int errCode) {

	}

	@Override
	public void requestInit() {

	}

	@Override
	public void requestOtherInit() {

	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setLeftBack();
		wv0 = (WebView) findViewById(R.id.wv0);
		wv0.getSettings().setJavaScriptEnabled(true);
		// 启用DOM存储
		wv0.getSettings().setDomStorageEnabled(true);
		// 设置可以访问文件
		wv0.getSettings().setAllowFileAccess(true);
		wv0.getSettings().setAppCacheEnabled(true);

		// From API 21, HTTP resources inside an HTTPS page are still loaded.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			wv0.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		wv0.setWebChromeClient(mOpenFileWebChromeClient);
		// Online, the normal cache rules apply; offline, cached copies are used even if expired,
		// with the network only as fallback.
		if (ZhUtils.isNetworkConnected(this)) {
			wv0.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			wv0.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		wv0.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Exact string match, so the trailing slash and the http scheme must be identical.
				if (url.equals("http://www.sportsapp.example/")) {
					MyApplication.getInstance().removeAct(WebViewGiftAct.this);
				} else if (url.equals("http://www.sportsapp.example/video")) {
					String[] vs = passInfo.value.split("\\?");
					Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse(vs[0]));
					startActivity(viewIntent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error stops the load instead of continuing.
				handler.cancel();
			}
		});
		// Exposes the inner class to page scripts as window.jsObject; only its
		// @JavascriptInterface methods are callable.
		wv0.addJavascriptInterface(new JavaScriptInterface(), "jsObject");
	}

	/**
	 * Needs initView to have run first, since it uses topBar and wv0.
	 */
	void setData() {
		topBar.setTitle(passInfo.title);
		LOG.D(passInfo.value);
		wv0.loadUrl(passInfo.value);
	}

	// 打开图片
	public OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 1 are handled here.
		if (requestCode == 1) {
			// With no pending callback there is nothing to deliver.
			if (null == this.mOpenFileWebChromeClient.mFilePathCallback
					&& null == this.mOpenFileWebChromeClient.mFilePathCallbacks) {
				return;
			}
			// A cancelled pick or a missing intent yields null, which is passed on as null.
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			// Two callback forms are served: one receives a single Uri, the other a one-element
			// array.
			if (this.mOpenFileWebChromeClient.mFilePathCallback != null) {
				if (result != null) {
					String path = MediaUtility.getPath(getApplicationContext(),
							result);
					// The path returned by MediaUtility.getPath is wrapped as a file Uri before
					// delivery.
					Uri uri = Uri.fromFile(new File(path));
					this.mOpenFileWebChromeClient.mFilePathCallback
							.onReceiveValue(uri);
				} else {
					this.mOpenFileWebChromeClient.mFilePathCallback
							.onReceiveValue(null);
				}
			}
			if (this.mOpenFileWebChromeClient.mFilePathCallbacks != null) {
				if (result != null) {
					String path = MediaUtility.getPath(getApplicationContext(),
							result);
					Uri uri = Uri.fromFile(new File(path));
					this.mOpenFileWebChromeClient.mFilePathCallbacks
							.onReceiveValue(new Uri[] { uri });
				} else {
					this.mOpenFileWebChromeClient.mFilePathCallbacks
							.onReceiveValue(null);
				}
			}
			// Both callbacks are cleared after delivery so a later result cannot reach a stale
			// one, and the early-return check above depends on this.
			this.mOpenFileWebChromeClient.mFilePathCallback = null;
			this.mOpenFileWebChromeClient.mFilePathCallbacks = null;
		}
	}

	/**
	 * Bridge methods are invoked on a WebView background thread, not the UI thread.
	 */
	class JavaScriptInterface {

		@JavascriptInterface
		public void openShareDialog(final String json) {
			// Hops to the UI thread before building share content.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ShareContentInfo shareInfo = null;
					try {
						shareInfo = new ShareContentInfo(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					share(shareInfo);
				}
			});
		}

		@JavascriptInterface
		public void openTel(String tel){
			// ACTION_DIAL opens the dialer with the number filled in and places no call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
			// The new-task flag is set because this runs from the bridge thread.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}
}
