package sdk.utils;

import android.text.TextUtils;

import java.util.HashMap;

import sdk.ActionGet;
import sdk.ActionPost;
import sdk.base.ActionBase;

public class ActionHelper {

	/**
	 * 
	 * @param requestMode 请求模式（0：GET，1：POST）
	 * @param id 请求id
	 * @param top 请求根地址
	 * @param servlet 请求路径
	 * @param params 参数
	 * @param onActionListener 请求回调
	 */
	public static void request(int requestMode, int id, String top,
			String servlet, HashMap<String, String> params,
			OnActionListener onActionListener) {
		ActionBase action = null;
		if (top == null || TextUtils.isEmpty(top)) {
			switch (requestMode) {
			case 0:
				action = new ActionGet(id, servlet);
				break;
			case 1:
				action = new ActionPost(id, servlet);
				break;

			default:
				break;
			}
		} else {
			switch (requestMode) {
			case 0:
				action = new ActionGet(id, top, servlet);
				break;
			case 1:
				action = new ActionPost(id, top, servlet);
				break;

			default:
				break;
			}
		}

		action.setParam(params);
		action.setOnActionListener(onActionListener);
		action.startAction();
	}

	/**
	 * 
	 * @param requestMode 请求模式（0：GET，1：POST）
	 * @param id 请求id
	 * @param servlet 请求路径
	 * @param params 参数
	 * @param onActionListener 请求回调
	 */
	public static void request(int requestMode, int id, String servlet,
			HashMap<String, String> params, OnActionListener onActionListener) {
		ActionBase action = null;
		switch (requestMode) {
		case 0:
			action = new ActionGet(id, servlet);
			break;
		case 1:
			action = new ActionPost(id, servlet);
			break;

		default:
			break;
		}

		action.setParam(params);
		action.setOnActionListener(onActionListener);
		action.startAction();
	}
}
