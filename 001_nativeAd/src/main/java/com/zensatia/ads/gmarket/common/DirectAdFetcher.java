/*
 * Checks the ad id, builds a GET URL from GMSdk's base URL and path, and downloads it on a new
 * thread for each call. Control then returns through the handler to the thread that built the
 * fetcher, where a 200 body is parsed by Gson and the callback is called once. The callback gets a
 * result with SUCCESS, or null with INVALID_AD_CONFIGURATION for an empty id or malformed URL. It
 * gets NETWORK_NOT_AVAILABLE for I/O failures, and UNKNOWN_ERROR for a non-200 status, a parse
 * failure or any other exception.
 */
package com.zensatia.ads.gmarket.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zensatia.ads.gmarket.GMError;
import com.zensatia.ads.gmarket.GMSdk;
import com.zensatia.ads.gmarket.type.AdItem;
import com.zensatia.ads.gmarket.type.AdSize;
import com.zensatia.ads.gmarket.type.GenericListResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches the product list for one ad id from GMSdk's base URL and path, with the parameters
 * adid and size. Every result reaches the callback on the thread that built this fetcher.
 */
public class DirectAdFetcher implements IAdFetcher {
    private Context m_context;
    private String m_adId;
    /**
     * Created with the no-argument Handler, so the constructing thread must have a Looper.
     */
    private Handler m_handler = new Handler();

    public DirectAdFetcher(Context context, String adId) {
        m_context = context;
        m_adId = adId;
    }

    /**
     * The anonymous TypeToken subclass keeps the AdItem type argument at runtime, so Gson builds
     * AdItem objects instead of maps; a malformed body throws, and the caller turns that into
     * UNKNOWN_ERROR.
     */
    private GenericListResult<AdItem> parse(String response) {
        Type type = new TypeToken<GenericListResult<AdItem>>() {
        }.getType();
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(response, type);
    }

    @Override
    public void fetchAd(final AdSize size, final Callback<GenericListResult<AdItem>> callback) {
        // Null and "" both fail here, before any thread starts; the error is still posted, so the
        // callback never runs inside fetchAd itself.
        if (TextUtils.isEmpty(m_adId)) {
            notifyResult(callback, null, GMError.INVALID_AD_CONFIGURATION);
            return;
        }
        // Both parameters are percent-encoded, so an id of "slot 1" with size 360x240 ends the URL
        // in "?adid=slot%201&size=360x240"; an unset base URL concatenates as the text "null",
        // which URL rejects as malformed.
        final String url = GMSdk.getBaseUrl() + GMSdk.getBasePath()
                + "?adid=" + Uri.encode(m_adId) + "&size=" + Uri.encode(size.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                GMError error;
                try {
                    body = request(url);
                    // request returns null for any non-200 status, which is reported as
                    // UNKNOWN_ERROR rather than as a network failure.
                    error = body == null ? GMError.UNKNOWN_ERROR : GMError.SUCCESS;
                } catch (MalformedURLException e) {
                    error = GMError.INVALID_AD_CONFIGURATION;
                } catch (IOException e) {
                    error = GMError.NETWORK_NOT_AVAILABLE;
                } catch (Exception e) {
                    error = GMError.UNKNOWN_ERROR;
                }
                // Copied into final locals so the posted Runnable can capture them.
                final String jsonString = body;
                final GMError requestError = error;
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GenericListResult<AdItem> result = null;
                        // Only a successful body is parsed; on any error result stays null.
                        if (requestError == GMError.SUCCESS) {
                            try {
                                result = parse(jsonString);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure replaces SUCCESS with UNKNOWN_ERROR and returns,
                                // so the callback still runs exactly once.
                                callback.onResult(null, GMError.UNKNOWN_ERROR);
                                return;
                            }
                        }
                        // Exceptions thrown by the callback are printed and do not reach the
                        // looper.
                        try {
                            callback.onResult(result, requestError);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the body of a 200 answer, null for any other status.
     */
    private static String request(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Reading the response code sends the request; any status other than 200 returns null
            // without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Reads 4 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) > 0)
                    out.write(buf, 0, n);
                // Decoding once after all bytes are collected keeps a multi-byte character that is
                // split between two reads intact.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the null return and thrown exceptions.
            conn.disconnect();
        }
    }

    /**
     * Used for errors found before any request; it posts the call so the callback runs on the
     * handler's thread.
     */
    private void notifyResult(final Callback<GenericListResult<AdItem>> callback,
                              final GenericListResult<AdItem> result, final GMError code) {
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResult(result, code);
                } catch (Exception e) {
                }
            }
        });
    }
}
