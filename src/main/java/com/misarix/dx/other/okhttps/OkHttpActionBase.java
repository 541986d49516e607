/*
 * Abstract base for a single request action: callers set a listener and parameters, then call
 * startAction. It also keeps one static debug flag that is shared across the whole process.
 */
package com.misarix.dx.other.okhttps;

import java.util.HashMap;

public abstract class OkHttpActionBase {
    public static final String BASE_URL ="https://napi.sportsapp.example/";


    public static boolean isDebug() {
        return debug;
    }

    /**
     * The field is public and static, so code can write it directly without setDebug, and any
     * change applies to every action.
     */
    public static boolean debug=false;
    public static void setDebug(boolean debug) {
        OkHttpActionBase.debug = debug;
    }

    public abstract void setOnActionListener(OnActionListener onActionListener);
    public abstract void setParam(HashMap<String,String> param);
    public abstract void startAction();

}
