/*
 * Gives subclasses one lazily built Apache HttpClient shared by all their requests, a three-thread
 * pool to run them on, and route, which rewrites a request's URI the same way
 * OkHttpActionHelper.route rewrites URLs.
 */
package com.misarix.dx.http;

import com.misarix.dx.other.okhttps.OkHttpActionHelper;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * One thread-safe HttpClient shared by the requests of this client, run on a small thread pool.
 */
public abstract class AbstractHcHttpClient {
    private HttpClient client;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * synchronized so concurrent first calls build only one client; the thread-safe connection
     * manager lets the pool threads share it.
     */
    public synchronized HttpClient getClient() {
        if (client == null) {
            HttpParams params = new BasicHttpParams();
            // 15 s to connect, and 30 s without data before a read times out.
            HttpConnectionParams.setConnectionTimeout(params, 15000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            SchemeRegistry schemes = new SchemeRegistry();
            // Standard ports: 80 for http, and 443 for https through the default SSL socket
            // factory.
            schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
        }
        return client;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Points the request at the dx.server stand-in when that property is set (same rule as
     * OkHttpActionHelper.route).
     */
    public static void route(HttpUriRequest request) {
        // Only HttpRequestBase exposes setURI, so other request types are left unchanged.
        if (request instanceof HttpRequestBase) {
            String url = request.getURI().toString();
            String routed = OkHttpActionHelper.route(url);
            // The URI is replaced only when routing actually changed the string.
            if (!routed.equals(url)) {
                ((HttpRequestBase) request).setURI(URI.create(routed));
            }
        }
    }
}
