/*
 * Posts a parameter map to one URL as JSON and hands the outcome to a Callback. request()
 * serializes the map on the caller's thread and does the blocking exchange on a new thread. It
 * then posts the callback to the main looper through a handler created along with the object.
 * setParams must come before request() for its map to be sent, and each request() call opens its
 * own thread and connection.
 */
package com.zensatia.ads.sdk.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.zensatia.ads.sdk.WErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the params as a JSON object in a POST body, off the main thread, and calls back on the main
 * thread with the reply body and SUCCESS, or null and the transport error.
 */
public class HttpHandler {
    private static final int TIMEOUT_MS = 10000;

    private final String m_url;
    private Map<String, Object> m_params;
    private final Handler m_mainHandler = new Handler(Looper.getMainLooper());

    public HttpHandler(String url) {
        m_url = url;
    }

    public void setParams(Map<String, Object> params) {
        m_params = params;
    }

    public void request(final Callback<String> callback) {
        // Serialized here, before the thread starts, so a change to the map after request()
        // returns does not change this body.
        final String body = new GsonBuilder().create().toJson(m_params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = null;
                WErrorCode err;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(m_url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    // Only 200 counts as success; any other status, such as 204 or 500, ends with
                    // null data and UNKNOWN_ERROR, and the body is not read.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        data = read(conn.getInputStream());
                        err = WErrorCode.SUCCESS;
                    } else {
                        err = WErrorCode.UNKNOWN_ERROR;
                    }
                } catch (IOException e) {
                    // Covers connect failures, timeouts and write or read failures alike.
                    err = WErrorCode.NETWORK_NOT_AVAILABLE;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copied into final locals because the posted Runnable may only capture
                // effectively final variables, and data and err are assigned on several paths.
                final String result = data;
                final WErrorCode error = err;
                m_mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, error);
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decodes the whole body at once, so a UTF-8 character split across two 4096-byte
            // reads still comes out whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
