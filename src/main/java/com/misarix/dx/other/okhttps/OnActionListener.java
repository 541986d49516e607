/*
 * Callbacks for an action's outcome, each carrying the caller's action id.
 */
package com.misarix.dx.other.okhttps;

public interface OnActionListener {
    void onActionSuccess(int action,String json);
    void onActionFailed(int action, int code);
    void onActionException(int action, String msg);
}
