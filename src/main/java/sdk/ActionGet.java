/*
 * Wraps one request, an id, a base URL, a servlet and a RequestParam, for OkHttpActionHelper.
 * startAction forwards that helper's callbacks to the listener set here. method() returns the code
 * passed to the helper: 1 here, 2 in ActionPost.
 */
package sdk;

import sdk.base.ActionBase;
import sdk.utils.OnActionListener;
import sdk.utils.RequestParam;

/**
 * GET of top + servlet (top defaults to ActionBase.BASE_URL) with the params as query; sent and
 * answered like OkHttpActionHelper's requests (same dx.server routing, main-thread callbacks).
 */
public class ActionGet extends ActionBase {
    final int id;
    final String top;
    final String servlet;
    OnActionListener listener;

    public ActionGet(int id, String servlet) {
        this(id, BASE_URL, servlet);
    }

    public ActionGet(int id, String top, String servlet) {
        this.id = id;
        this.top = top;
        this.servlet = servlet;
        this.param = new RequestParam();
    }

    int method() {
        return 1;
    }

    @Override
    public void startAction() {
        // The listener is read once, so setting another one later does not affect a request
        // already started.
        final OnActionListener l = listener;
        com.misarix.dx.other.okhttps.OkHttpActionHelper.requestWithoutUrlParams(method(), id, top, servlet,
                param.getParams(), new com.misarix.dx.other.okhttps.OnActionListener() {
                    @Override
                    public void onActionSuccess(int action, String json) {
                        // Each callback is forwarded only when a listener was set.
                        if (l != null) l.onActionSuccess(action, json);
                    }

                    @Override
                    public void onActionFailed(int action, int code) {
                        if (l != null) l.onActionFailed(action, code);
                    }

                    @Override
                    public void onActionException(int action, String msg) {
                        if (l != null) l.onActionException(action, msg);
                    }
                });
    }

    @Override
    public void setParam(java.util.HashMap<String, String> params) {
        // Later values replace earlier ones under the same key; a null map adds nothing.
        param.putAll(params);
    }

    /** Adds one field. */
    @Override
    public void setString(String key, String value) {
        param.put(key, value);
    }

    @Override
    public void setOnActionListener(OnActionListener l) {
        listener = l;
    }
}
