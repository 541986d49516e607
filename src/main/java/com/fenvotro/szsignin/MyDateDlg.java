/*
 * Shows a date picker preset from a "year-month-day" string and reports each date the user picks
 * to a Handler. Every constructor routes through init, which stores the context, the Handler and
 * the starting string. onCreate then inflates the layout and calls initUI, which parses that
 * string and installs the change listener. Each change is posted as a string message, so the
 * Handler's owner sees every intermediate date, not only the last one.
 */
package com.fenvotro.szsignin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;

import com.fenvotro.szbadminton.R;

public class MyDateDlg extends Dialog {
	private Context context = null;
	private DatePicker datepicker = null;
	private Handler mHandler = null;
	private String strdate = "";
	
	public MyDateDlg(Context context, int theme, Handler mHandler, String strdate) {
		super(context, theme);
		init(context, mHandler, strdate);
	}

	public MyDateDlg(Context context, Handler mHandler, String strdate) {
		super(context);
		init(context, mHandler, strdate);
	}

	protected MyDateDlg(Context context, boolean cancelable,
			OnCancelListener cancelListener, Handler mHandler, String strdate) {
		super(context, cancelable, cancelListener);
		init(context, mHandler, strdate);
	}

	private void init(Context context, Handler mHandler, String strdate) {
		this.context = context;
		this.mHandler = mHandler;
		this.strdate = strdate;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.date_dlg);
		
		initUI();
	}
	
	private void initUI() {
		datepicker = (DatePicker)findViewById(R.id.datePicker1);
		int newyear = 1990;
		int newmonth = 10;
		int newday = 19;
		// strdate must be non-null here. An empty string keeps the built-in default date. A string
		// without two hyphens makes indexOf return -1, and the copyValueOf call then throws.
		// Non-numeric parts throw in parseInt.
		if (strdate.length() != 0) {
			String strYear, strMonth, strDay, strTemp;
			// 日期格式为 年-月-日
			int i = strdate.indexOf('-');
			// Tracing "2001-3-9": the first hyphen is at 4, so the year is "2001" and the rest is
			// "3-9". That splits at 1 into month "3" and day "9".
			strYear = String.copyValueOf(strdate.toCharArray(), 0, i);
			strTemp = String.copyValueOf(strdate.toCharArray(), i+1, strdate.length() - i - 1);
			i = strTemp.indexOf('-');
			strMonth = String.copyValueOf(strTemp.toCharArray(), 0, i);
			strDay = String.copyValueOf(strTemp.toCharArray(), i+1, strTemp.length() - i - 1);
			newyear = Integer.parseInt(strYear);
			// DatePicker months run from 0 to 11, so the parsed month is lowered by one. The
			// listener adds the one back.
			newmonth = Integer.parseInt(strMonth) - 1;
			newday = Integer.parseInt(strDay);
		}
		
		datepicker.init(newyear, newmonth, newday, new DatePicker.OnDateChangedListener () {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// No zero padding is added, so 2001, month index 2, day 9 becomes "2001-3-9". That
				// is the same hyphen form the parser above accepts when the dialog is reopened.
				String strdate = "" + year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
				Message msg = mHandler.obtainMessage();
				// The receiving Handler must recognise this code to copy the date into its field.
				msg.what = SigninActivity.MSG_SIGN_UPDATEBIRTHDAY;
				msg.obj = strdate;
				mHandler.sendMessage(msg);
			}
		});
	}
	
}
