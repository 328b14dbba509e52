/*
 * Fires tracking requests: each URL gets a bare GET, one after another, on a single background
 * thread.
 */
package com.zensatia.ads.sdk.common.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TrackerUtils {
    private static final int TIMEOUT_MS = 10000;

    /**
     * Sends a GET to each URL off the main thread; replies and failures are ignored.
     */
    public static void fireTrackers(List<String> urls) {
        if (!ObjectUtil.isNotEmpty(urls)) {
            return;
        }
        // Copied so the caller may change or reuse its list while the thread iterates.
        final List<String> targets = new ArrayList<>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : targets) {
                    // Null or empty entries are skipped. A malformed URL throws
                    // MalformedURLException, an IOException, and is passed over as well.
                    if (!ObjectUtil.isNotEmpty(url)) {
                        continue;
                    }
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(TIMEOUT_MS);
                        conn.setReadTimeout(TIMEOUT_MS);
                        // Makes the request go out and waits for the status without reading the
                        // body; a slow URL holds up the rest, up to the 10 s timeouts.
                        conn.getResponseCode();
                    } catch (IOException e) {
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }
        }).start();
    }
}
