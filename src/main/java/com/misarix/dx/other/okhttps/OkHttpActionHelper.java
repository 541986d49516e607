/*
 * Builds and sends asynchronous HTTP calls. Each public verb passes its method name, base url,
 * path, segments and params to send(). send() joins them with joinUrl(), redirects the result
 * through route(), attaches the params, and queues the request on one shared client. OkHttp's
 * worker thread reads the body and posts the outcome through one shared main-looper Handler. The
 * static client and handler are shared by every instance and every static call, so all requests
 * use the same timeouts and the same connection pool.
 */
package com.misarix.dx.other.okhttps;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests to getDomainAddress() + path (+ "/" + each url segment). GET and DELETE carry the
 * params as query, POST, PUT and PATCH as a form body. Every callback runs on the main thread, on the
 * listener passed with that request. Status 200 goes to onActionSuccess with the body, any other
 * status to onActionFailed, a network error to onActionException.
 */
public class OkHttpActionHelper {
    /**
     * The client is built once with a 15 s connect timeout and a 30 s read timeout, and those
     * limits apply to every request sent from here.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * The Handler is bound to the main looper, so every listener method runs on the UI thread
     * whichever thread the response arrived on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** System property naming the server stand-in, e.g. http://127.0.0.1:8080; unset by default. */
    public static final String SERVER_PROPERTY = "dx.server";

    /**
     * Every instance verb takes its base from this method, so a subclass can override it to point
     * at another server; the static requestWithoutUrlParams overloads do not call it.
     */
    public String getDomainAddress() {
        return OkHttpActionBase.BASE_URL;
    }

    /**
     * With dx.server set, "scheme://host/path?q" becomes dx.server + "/" + host + "/" + "path?q";
     * otherwise the url is returned as it is.
     */
    public static String route(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // A url without a scheme separator is returned unchanged even when the property is set.
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        String rest = url.substring(start + 3);
        // Dropping one trailing slash from the server keeps the joined url from getting a double
        // slash.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int slash = rest.indexOf('/');
        if (slash < 0) {
            int q = rest.indexOf('?');
            return q < 0 ? server + "/" + rest + "/" : server + "/" + rest.substring(0, q) + "/" + rest.substring(q);
        }
        return server + "/" + rest;
    }

    public void get(int id, String path, HashMap<String, String> params, OnActionListener l) {
        get(id, path, null, params, l);
    }

    public void get(int id, String path, ArrayList<String> segments, HashMap<String, String> params, OnActionListener l) {
        send("GET", id, getDomainAddress(), path, segments, params, l);
    }

    public void post(int id, String path, HashMap<String, String> params, OnActionListener l) {
        send("POST", id, getDomainAddress(), path, null, params, l);
    }

    public void put(int id, String path, HashMap<String, String> params, OnActionListener l) {
        put(id, path, null, params, l);
    }

    public void put(int id, String path, ArrayList<String> segments, HashMap<String, String> params, OnActionListener l) {
        send("PUT", id, getDomainAddress(), path, segments, params, l);
    }

    public void delete(int id, String path, ArrayList<String> segments, HashMap<String, String> params, OnActionListener l) {
        send("DELETE", id, getDomainAddress(), path, segments, params, l);
    }

    public void get(int id, String path, ArrayList<String> segments, OnActionListener l) {
        get(id, path, segments, null, l);
    }

    public void patch(int id, String path, ArrayList<String> segments, HashMap<String, String> params, OnActionListener l) {
        send("PATCH", id, getDomainAddress(), path, segments, params, l);
    }

    /**
     * method 1 is GET and 2 is POST, on OkHttpActionBase.BASE_URL.
     */
    public static void requestWithoutUrlParams(int method, int id, String path, HashMap<String, String> params, OnActionListener l) {
        requestWithoutUrlParams(method, id, OkHttpActionBase.BASE_URL, path, params, l);
    }

    /**
     * Any method value other than 1 is sent as POST, so 3 behaves exactly like 2.
     */
    public static void requestWithoutUrlParams(int method, int id, String baseUrl, String path, HashMap<String, String> params, OnActionListener l) {
        send(method == 1 ? "GET" : "POST", id, baseUrl, path, null, params, l);
    }

    static String joinUrl(String base, String path, ArrayList<String> segments) {
        if (path == null) {
            path = "";
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        } else if (!base.endsWith("/") && !path.startsWith("/") && path.length() > 0) {
            base = base + "/";
        }
        StringBuilder sb = new StringBuilder(base).append(path);
        if (segments != null) {
            for (String s : segments) {
                sb.append('/').append(s);
            }
        }
        return sb.toString();
    }

    private static void send(String method, final int id, String base, String path, ArrayList<String> segments,
                             HashMap<String, String> params, final OnActionListener l) {
        // Routing runs after the join, so redirection sees the complete url, segments included.
        String url = route(joinUrl(base, path, segments));
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method) || "DELETE".equals(method)) {
            // HttpUrl.parse returns null for an unparsable url; the listener then gets
            // onActionException and no request is sent.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                deliverException(id, "bad url " + url, l);
                return;
            }
            HttpUrl.Builder ub = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // addQueryParameter percent-encodes each name and value; HashMap order decides
                    // the order of the query parameters.
                    ub.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(ub.build()).method(method, null);
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Entries with a null key or a null value are left out of the form body rather
                    // than passed to FormBody.Builder.
                    if (e.getKey() != null && e.getValue() != null) {
                        fb.add(e.getKey(), e.getValue());
                    }
                }
            }
            try {
                // Request.Builder.url(String) throws IllegalArgumentException for an invalid url;
                // the message goes to onActionException instead of crashing the caller.
                builder.url(url).method(method, fb.build());
            } catch (IllegalArgumentException e) {
                deliverException(id, e.getMessage(), l);
                return;
            }
        }
        final Request request = builder.build();
        if (OkHttpActionBase.debug) {
            // In debug, the log line shows the final routed url, including the query for GET and
            // DELETE.
            Log.d("OkHttpAction", id + " " + method + " " + request.url() + " " + params);
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection or timeout failure ends here; the exception message can be null.
                deliverException(id, e.getMessage(), l);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String body;
                try {
                    // The body has to be read on this worker thread, before the response is
                    // closed, because it can be consumed only once.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverException(id, e.getMessage(), l);
                    return;
                } finally {
                    // The finally block closes the response on every path, including the early
                    // return after a read error.
                    response.close();
                }
                if (OkHttpActionBase.debug) {
                    Log.d("OkHttpAction", id + " " + code + " " + body);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs on the main thread, so with no listener the request
                        // still goes out and its result is discarded.
                        if (l == null) {
                            return;
                        }
                        // Only status 200 counts as success; any other status, such as 201 or 204,
                        // goes to onActionFailed with the code and the body is dropped.
                        if (code == 200) {
                            l.onActionSuccess(id, body);
                        } else {
                            l.onActionFailed(id, code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Both the error paths before sending and the failures after sending meet here, so every
     * exception reaches the listener on the main thread.
     */
    private static void deliverException(final int id, final String msg, final OnActionListener l) {
        if (OkHttpActionBase.debug) {
            Log.d("OkHttpAction", id + " exception " + msg);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onActionException(id, msg);
                }
            }
        });
    }
}
