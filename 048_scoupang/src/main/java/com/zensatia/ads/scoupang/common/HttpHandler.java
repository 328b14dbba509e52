/*
 * Performs one HTTP GET on a new background thread per request call and posts the outcome to the
 * main thread through the caller's Callback. query builds the URL's query string from the params
 * map, and read drains the response body. setParams has to come before request for its params to
 * be sent, because the map is read on the worker thread when the URL is built.
 */
package com.zensatia.ads.scoupang.common;

import android.os.Handler;
import android.os.Looper;

import com.zensatia.ads.scoupang.SCError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one GET request with the params as its query, off the main thread, and calls back on the
 * main thread with the body and SUCCESS, or null and UNKNOWN_ERROR when the request fails or the
 * status is not 200.
 */
public class HttpHandler {

    private final String m_url;
    private Map<String, Object> m_params;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread created this
     * handler.
     */
    private final Handler m_handler = new Handler(Looper.getMainLooper());

    public HttpHandler(String url) {
        m_url = url;
    }

    /**
     * Params with a null value are left out of the query.
     */
    public void setParams(Map<String, Object> params) {
        m_params = params;
    }

    public void request(final Callback<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                // The error only becomes SUCCESS after a 200 body has been read, so a thrown
                // IOException or any other status reports UNKNOWN_ERROR with a null body.
                SCError error = SCError.UNKNOWN_ERROR;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(m_url + query()).openConnection();
                    try {
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            body = read(conn.getInputStream());
                            error = SCError.SUCCESS;
                        }
                    } finally {
                        // In a finally block, so the connection is released whether reading
                        // succeeded or threw.
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Copied into finals so the anonymous Runnable posted to the main thread can
                // capture them.
                final String result = body;
                final SCError code = error;
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, code);
                    }
                });
            }
        }).start();
    }

    private String query() throws IOException {
        StringBuilder sb = new StringBuilder();
        if (m_params != null) {
            for (Map.Entry<String, Object> e : m_params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                // The first kept param gets '?' and the rest get '&', in the map's iteration
                // order. For example, {a=1, b=null, c="x y"} gives "?a=1&c=x+y", because
                // URLEncoder turns a space into '+'. An empty or null map gives "".
                sb.append(sb.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
