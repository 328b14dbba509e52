/*
 * Performs one GET per call on a new thread, with connect and read timeouts from Constants, and
 * hands the outcome to the caller's Handler as a Message. A status equal to Constants.HTTP_OK
 * yields that what-code with the UTF-8 body as obj. Any other status yields Constants.HTTP_ERROR
 * with "HTTP " and the code, such as "HTTP 404". An exception yields HTTP_ERROR with the
 * exception's toString. The single shared instance keeps no state between calls.
 */
package com.zensatia.ads.mediation.network;

import android.os.Handler;
import android.os.Message;

import com.zensatia.ads.mediation.common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the SDK's HTTP requests off the main thread and answers on the given handler's looper:
 * Constants.HTTP_OK with the body, or Constants.HTTP_ERROR with the error text.
 */
public class NetworkServiceManager {
    private static final NetworkServiceManager ourInstance = new NetworkServiceManager();

    public static NetworkServiceManager getInstance() {
        return ourInstance;
    }

    public void get(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(Constants.HTTP_GET);
                    connection.setConnectTimeout(Constants.HTTP_CONNECTION_TIMEOUT);
                    connection.setReadTimeout(Constants.HTTP_READ_TIMEOUT);
                    int code = connection.getResponseCode();
                    if (code == Constants.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                        // The whole body is decoded once at the end, so a multi-byte character
                        // split between reads stays intact.
                        message = Message.obtain(handler, Constants.HTTP_OK, body.toString("UTF-8"));
                    } else {
                        message = Message.obtain(handler, Constants.HTTP_ERROR, "HTTP " + code);
                    }
                } catch (Exception e) {
                    message = Message.obtain(handler, Constants.HTTP_ERROR, e.toString());
                } finally {
                    if (connection != null) {
                        // The connection is released on every path before the message is sent.
                        connection.disconnect();
                    }
                }
                // Message.obtain set the handler as the target, so the result is handled on that
                // handler's looper, not on this thread.
                handler.sendMessage(message);
            }
        }).start();
    }
}
