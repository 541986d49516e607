/*
 * Displays an HTML string taken from a "PassInfo" intent extra rather than loading an address:
 * onCreate reads the extra, initView configures the WebView, and setData renders passInfo.value
 * under passInfo.title. Links in the rendered page load in the same view, except one fixed
 * address, which is passed to MyApplication.removeAct instead.
 */
package com.misarix.dx.act;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.helper.ZhUtils;

public class WebViewHtmlAct extends BaseAct {
	WebView wv0;
	private PassInfo passInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView, which looks up wv0 in this layout.
		setContentView(R.layout.webview);
		Bundle bd = getIntent().getExtras();
		if (bd != null && bd.containsKey("PassInfo"))
			passInfo = (PassInfo) bd.get("PassInfo");
		initView();
		// Without the extra nothing is rendered and an empty PassInfo replaces null.
		if (passInfo != null) {
			setData();
		} else {
			passInfo = new PassInfo();
		}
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

		if (android.os.Build.VERSION.SDK_INT >= 21) {
			wv0.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		wv0.setWebChromeClient(new WebChromeClient());
		if (ZhUtils.isNetworkConnected(this)) {
			wv0.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			wv0.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		wv0.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Exact string match; every other link is loaded explicitly because true is always
				// returned.
				if (url.equals("http://www.sportsapp.example/")) {
					MyApplication.getInstance().removeAct(WebViewHtmlAct.this);
				}else{
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Certificate errors stop the load.
				handler.cancel();
			}
		});
	}

	void setData() {
		topBar.setTitle(passInfo.title);
		LOG.D(passInfo.value);
		// With a null base URL the content gets about:blank as its origin, so relative links in
		// the HTML do not resolve against any site; the value is read as UTF-8 HTML.
		wv0.loadDataWithBaseURL(null, passInfo.value, "text/html", "utf-8", null);
	}
}
