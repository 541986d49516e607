/*
 * Shows the challenge rules screen. onCreate sets the WebView layout, and initView gives the top
 * bar a back arrow and a title, then loads the rule page from the build-configured URL.
 */
package com.misarix.dx.langyalist.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.misarix.dx.BaseAct;
import com.misarix.dx.BuildConfig;
import com.misarix.dx.R;

/**
 * 挑战规则: the Langya rule page in a WebView.
 */
public class LangyaChallengeRuleAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("挑战规则");
        WebView wv0 = (WebView) findViewById(R.id.wv0);
        // With a plain WebViewClient set, links load inside this WebView and are not handed to
        // another app.
        wv0.setWebViewClient(new WebViewClient());
        wv0.loadUrl(BuildConfig.LANGYA_RULE_URL);
    }
}
