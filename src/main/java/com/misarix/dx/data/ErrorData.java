/*
 * Carries a failed request's code and message; getErrorMsg gives specific text for codes 101 and
 * 102 and generic failure text for any other code.
 */
package com.misarix.dx.data;

public class ErrorData {

	public REQCODE reqCode;
	public int errorCode;
	public String errorMsg;

	public static final int Error_NetEx = 101; //网络异常
	public static final int Error_ParseData = 102; //数据异常

	public static final String getErrorMsg(int code){
		String msg="操作失败";
		switch(code){
			case Error_NetEx:
				msg="网络请求异常，请检查网络连接";
				break;
			case Error_ParseData:
				msg="数据异常";
				break;
		}
		return msg;
	}

}
