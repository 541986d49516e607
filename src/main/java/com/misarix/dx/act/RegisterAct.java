/*
 * Collects a phone number, password and verification code and registers the account. Requesting a
 * code validates the phone, sends the code request and starts a 60-second countdown, run by a
 * Handler, that replaces the request button until it ends. A confirmed registration returns the
 * phone and password to the calling activity as its result and closes the screen.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datareq.GetvalcodeReq;
import com.misarix.dx.data.datareq.RegisterReq;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

public class RegisterAct extends BaseAct {

	EditText etPhone, etPwd, etValcode;
	TextView tvGetValcode, tvGetValcodeTime;
	Button btnOK;

	/**
	 * Saved at click time, so notifyData can return the exact values that were submitted.
	 */
	String phone = "", pwd = "";

	/**
	 * Seconds left before another code can be requested; reset to 60 when the countdown ends.
	 */
	int getValCodeTime = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("注册");
		topBar.setLeftBack();

		etPhone = (EditText) findViewById(R.id.etPhone);
		etPwd = (EditText) findViewById(R.id.etPwd);
		etValcode = (EditText) findViewById(R.id.etValcode);

		tvGetValcode = (TextView) findViewById(R.id.tvGetValcode);
		tvGetValcodeTime = (TextView) findViewById(R.id.tvGetValcodeTime);

		btnOK = (Button) findViewById(R.id.btnOK);

		tvGetValcodeTime.setVisibility(View.GONE);

		tvGetValcode.setOnClickListener(this);
		btnOK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles shared clicks first; a vRight click closes the screen.
		super.onClick(v);
		if (v.getId() == R.id.vRight) {
			finish();
		} else if (v.getId() == R.id.tvGetValcode) {
			phone = etPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone))
				ToastUtil.showToast(R.string.need_phone_put_in);
			else if (!StrUtil.isMobileNO(phone))
				ToastUtil.showToast(R.string.not_phone_put_in);
			else {
				// The request button stays hidden until the countdown ends, so a second code
				// cannot be requested within 60 s.
				tvGetValcode.setVisibility(View.GONE);
				tvGetValcodeTime.setVisibility(View.VISIBLE);
				// Starts the countdown at once; after that the handler reschedules itself each
				// second.
				handler.sendEmptyMessage(101);
				GetvalcodeReq getvalcodeReq = new GetvalcodeReq(phone, 0);
				HcHttpRequest.getInstance().doReq(REQCODE.GET_VALCODE, getvalcodeReq, new StatusRet(), this, this);
			}
		} else if (v.getId() == R.id.btnOK) {
			phone = etPhone.getText().toString().trim();
			pwd = etPwd.getText().toString().trim();
			String valcode = etValcode.getText().toString().trim();

			// The checks run in order and stop at the first failure, so each tap shows at most one
			// toast.
			if (TextUtils.isEmpty(phone))
				ToastUtil.showToast(R.string.need_phone_put_in);
			else if (!StrUtil.isMobileNO(phone))
				ToastUtil.showToast(R.string.not_phone_put_in);
			else if (TextUtils.isEmpty(pwd))
				ToastUtil.showToast(R.string.need_pwd_put_in);
			else if (TextUtils.isEmpty(valcode))
				ToastUtil.showToast(R.string.need_valcode_put_in);
			else {
				RegisterReq registerReq = new RegisterReq(phone, pwd, valcode, 0, null);
				HcHttpRequest.getInstance().doReq(REQCODE.REGISTER, registerReq, new StatusRet(), this, this);
			}
		}
	}

	@Override
	public void notifyData(Object data) {
		super.notifyData(data);
		if (data instanceof StatusRet) {
			StatusRet statusRet = (StatusRet) data;
			// The message is shown for both the code reply and the registration reply.
			ToastUtil.showToast(statusRet.message);

			if (statusRet.reqCode == REQCODE.REGISTER) {
				// Reuses the launching intent, so the caller gets back its own extras plus phone
				// and pwd.
				Intent intent = getIntent();
				intent.putExtra("phone", phone);
				intent.putExtra("pwd", pwd);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	// counts the resend delay down once a second, then shows the resend button again
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 101) {
				// Starting from 60, the label shows 60 down to 1, one step per second. The next
				// message finds 0, resets the counter and swaps the two views back.
				if (getValCodeTime > 0) {
					tvGetValcodeTime.setText(getResources().getString(R.string.get_valcode_time, getValCodeTime));
					getValCodeTime--;
					handler.sendEmptyMessageDelayed(101, 1000);
				} else {
					getValCodeTime = 60;
					tvGetValcodeTime.setVisibility(View.GONE);
					tvGetValcode.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops any pending tick so the handler does not update views after the screen is gone.
		handler.removeMessages(101);
		super.onDestroy();
	}

}
