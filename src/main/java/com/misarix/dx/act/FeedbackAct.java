/*
 * Feedback form: onCreate sets the layout and the HTTP helper and then builds the views. A click
 * on OK checks that the trimmed text is not empty, adds it to the login request parameters, shows
 * the progress dialog and posts it. The base class's listener callbacks route the reply to
 * Success, Failed or Exception. Only Success closes the screen, so after an error the text stays
 * for another try.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.data.ParamsUtils;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

/**
 * 意见反馈: the signed-in user writes a suggestion, which is posted to feedback/post. Opened from
 * SettingAct2.
 */
public class FeedbackAct extends NetWorkBaseAct {

    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        // The helper must be set before any click can post through it.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("意见反馈");
        topBar.setLeftBack();
        etContent = (EditText) findViewById(R.id.etContent);
        etContent.setHint("请输入您的意见或建议");
        Button btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setText("提交");
        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, then this screen checks for its own button.
        super.onClick(v);
        if (v.getId() == R.id.btnOK) {
            String content = etContent.getText().toString().trim();
            // Text that is only spaces trims to empty and is rejected before any request is made.
            if (TextUtils.isEmpty(content)) {
                ZhUtils.ToastUtils.MyToast(this, "请输入反馈内容");
                return;
            }
            // The login parameters come first and the content key is added on top.
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
            map.put("content", content);
            showDialog();
            // Request code 1 is the what passed back to the callbacks below.
            okHttpActionHelper.post(1, ParamsUtils.feedBack, map, this);
        }
    }

    @Override
    protected void Success(int what, JSONObject object) {
        // The reply body is not read; any success thanks the user and closes the screen.
        ZhUtils.ToastUtils.MyToast(this, "感谢您的反馈");
        finish();
    }

    @Override
    protected void Failed(int what, int status) {
        // The status code is not shown; the screen stays open with the text kept.
        ZhUtils.ToastUtils.netErrToast(this);
    }

    @Override
    protected void Exception(int what, String s) {
        ZhUtils.ToastUtils.netErrToast(this);
    }

    @Override
    public void requestInit() {
    }

    @Override
    public void requestOtherInit() {
    }
}
