/*
 * Base for request actions: subclasses take parameters and a listener, then startAction runs the
 * request. The debug flag and BASE_URL are static, so every action shares them.
 */
package sdk.base;

import java.util.HashMap;

import sdk.utils.OnActionListener;
import sdk.utils.RequestParam;

public abstract class ActionBase {
	public static boolean debug= false;
	public static boolean isDebug() {
		return debug;
	}
	public static void setDebug(boolean debug) {
		ActionBase.debug = debug;
	}
	public static String BASE_URL = "http://napi.app.example/";
	protected RequestParam param;

	public RequestParam getParam() {
		return param;
	}
	
	public abstract void startAction();

	public abstract void setParam(HashMap<String, String> params);

	public abstract void setString(String key, String value);
	
	public abstract void setOnActionListener(OnActionListener l);
}
