/*
 * Maps integer status and sex codes to drawable and color resource ids, and asks the input method
 * to show the soft keyboard for an activity.
 */
package com.misarix.dx.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.misarix.dx.R;

public class Match4StrUtil {

	/**
	 * Codes 1 to 6 each pick an image; any other code, including 0, falls back to the same image
	 * as code 6.
	 */
	public static int getMatch4StatusImg(int status){
		int resid = R.mipmap.ic_match4_status5;
		switch (status) {
		case 1:
			resid = R.mipmap.ic_match4_status0;
			break;
		case 2:
			resid = R.mipmap.ic_match4_status4;
			break;
		case 3:
			resid = R.mipmap.ic_match4_status2;
			break;
		case 4:
			resid = R.mipmap.ic_match4_status3;
			break;
		case 5:
			resid = R.mipmap.ic_match4_status1;
			break;
		case 6:
			resid = R.mipmap.ic_match4_status5;
			break;

		default:
			break;
		}
		return resid;
	}
	/**
	 * Only 1 gives the male icon; any other value, such as 0 or 2, gives the female icon.
	 */
	public static int getMatch4SexImg(int sex) {
		return sex == 1 ? R.mipmap.ic_male : R.mipmap.ic_female;
	}
	/**
	 * Codes 0 to 4 get their own color; 5 and unknown codes return R.color.text.
	 */
	public static int getMatch4StatusTextColor(int status){
		int resid = R.color.text;
		switch (status) {
		case 0:
			resid = R.color.text_orange;
			break;
		case 1:
			resid = R.color.text_blue;
			break;
		case 2:
			resid = R.color.text_red;
			break;
		case 3:
			resid = R.color.text_green;
			break;
		case 4:
			resid = R.color.text_gray;
			break;
		case 5:
			resid = R.color.text;
			break;

		default:
			break;
		}
		return resid;
	}
	public static void showKeyboard(Activity activity){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With no focused view, toggleSoftInput flips the keyboard state, so it can close an
		// already open keyboard.
		if (view != null) {
			imm.showSoftInput(view, 0);
		} else {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
