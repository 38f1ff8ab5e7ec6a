/*
 * Callers chain create, url, method and addParam, optionally afterRequestAsync, and finally exec.
 * exec starts a thread that runs request. request encodes the parameters, opens the connection,
 * writes the form body for POST and fills an FNHttpResponse with the status and body. On any
 * exception it logs, and the response keeps whatever was set so far. The listener, if set,
 * receives that response on the same thread.
 */
package com.lanvelor.fnsdk.core.http;

import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNUtility;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request, built step by step and run on a background thread by exec. Parameters are
 * URL-encoded: the query for GET, the form body for POST.
 */
public class FNHttp {

    private String url;
    private String method = "GET";
    /**
     * Insertion order is kept, so parameters are encoded in the order added; adding a key again
     * replaces its value in its original place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private FNHttpAfterRequestListener afterRequestListener;

    public static FNHttp create() {
        return new FNHttp();
    }

    public FNHttp url(String url) {
        this.url = url;
        return this;
    }

    public FNHttp method(String method) {
        this.method = method;
        return this;
    }

    public FNHttp addParam(String key, String value) {
        // A null value is sent as an empty value, so the parameter appears as "key=".
        params.put(key, value == null ? "" : value);
        return this;
    }

    public FNHttp afterRequestAsync(FNHttpAfterRequestListener listener) {
        this.afterRequestListener = listener;
        return this;
    }

    /**
     * Each call starts a separate thread named "FNHttp" and returns at once; the listener field is
     * read only when the request ends.
     */
    public void exec(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FNHttpResponse response = request();
                if (afterRequestListener != null) {
                    afterRequestListener.afterRequest(response);
                }
            }
        }, "FNHttp").start();
    }

    private FNHttpResponse request() {
        FNHttpResponse response = new FNHttpResponse();
        HttpURLConnection connection = null;
        try {
            String query = encodeParams();
            boolean post = "POST".equalsIgnoreCase(method);
            // For GET the query follows "&" if the URL already has "?", otherwise "?"; e.g. url
            // "a?x=1" with q=2 becomes "a?x=1&q=2". POST or an empty query leaves the URL
            // unchanged.
            String target = post || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(target).openConnection();
            // Connecting and reading each time out after 10 seconds, which ends in the catch.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any method other than POST, compared without regard to case, is sent as GET.
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body is written and its stream closed before getResponseCode, which sends
                // the request and waits for the status.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            response.code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, so a server's error body
            // is still returned; if that stream is null, data becomes "".
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.data = in == null ? "" : SsjjFNUtility.readAll(in);
        } catch (Exception e) {
            // Fields set before the exception are kept: a connect failure leaves code 0 and data
            // null, while a failed body read keeps the status and leaves data null.
            LogUtil.e("FNHttp " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                // Disconnect runs after success and failure alike.
                connection.disconnect();
            }
        }
        return response;
    }

    private String encodeParams() throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are form-encoded as UTF-8, so a space becomes "+" and "&" becomes
            // "%26".
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
