// Stand-in for zhy okhttputils (com.zhy.http.okhttp.request.RequestCall): runs a built request in
// the background and tells the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;

    public RequestCall(String method, String url) {
        this.method = method;
        // okhttputils sends the URL as given, but this stub first passes every URL through the
        // app's route helper.
        this.url = com.misarix.dx.other.okhttps.OkHttpActionHelper.route(url); // dx.server, as every request URL
    }

    public <T> void execute(final Callback<T> callback) {
        okhttp3.Request call;
        final Request request;
        try {
            request = new Request.Builder().url(url).method(method, null).build();
            call = new okhttp3.Request.Builder().url(url).method(method, null).build();
        } catch (RuntimeException e) {
            fail(callback, null, e);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(call).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, request, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final T result = callback.parseNetworkResponse(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, request, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final Callback<?> callback, final Request request, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
