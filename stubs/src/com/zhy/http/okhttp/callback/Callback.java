// Stand-in for zhy okhttputils (com.zhy.http.okhttp.callback.Callback): what a request's answer
// becomes and who hears of it. onResponse, onError and inProgress are called on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class Callback<T> {
    /** Turns the answer into T; runs on the network thread. */
    public abstract T parseNetworkResponse(okhttp3.Response response) throws Exception;

    /** Progress in percent (0 to 100), where the callback reports any. */
    public void inProgress(float progress) {
    }

    public abstract void onResponse(T response);

    public abstract void onError(Request request, Exception e);
}
