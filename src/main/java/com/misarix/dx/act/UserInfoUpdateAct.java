/*
 * Single-field edit screen: it shows the "username" extra in a text field and asks for the soft
 * keyboard. On the Submit button or any editor action it returns the trimmed text as "Value" with
 * RESULT_OK and finishes.
 */
package com.misarix.dx.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

public class UserInfoUpdateAct extends BaseAct {
    
	EditText etMsg;
	TextView tvMsg;
	String img="";
	String username="";
	int citycode=-1;
	int sex=-1;
	String content="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfoupdate);
		

		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		topBar.setLeftBack2();
			topBar.setRight("提交", 0, this, "#f95e00", 15);

		topBar.setBackColor("#f4f4f4");
		etMsg = (EditText) findViewById(R.id.etMsg);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		
		username = getIntent().getStringExtra("username");
		etMsg.setText(username);
		etMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				doSubmit();
				return true;
			}
		});
		InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(etMsg,InputMethodManager.SHOW_FORCED);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v.getId() == R.id.vRight) {
			doSubmit();
		}
	}

	void doSubmit() {
		String value = etMsg.getText().toString().trim();

		// The launching intent is reused as the result, so its original extras go back along with
		// "Value".
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("Value", value);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
