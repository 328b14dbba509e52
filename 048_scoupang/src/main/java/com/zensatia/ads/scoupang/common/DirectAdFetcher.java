/*
 * Fetches a list of ad items for a given ad size over HTTP and hands them to a caller's callback.
 * A fetch first checks that the network is available and that the ad and sub IDs are non-empty. It
 * then asynchronously obtains a device identifier from SCSdk, builds request parameters from it
 * and sends them to the ad recommendation path. The JSON response is parsed with Gson into a
 * GenericListResult of AdItem, while failures before the HTTP request are reported through
 * notifyError.
 */
package com.zensatia.ads.scoupang.common;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zensatia.ads.scoupang.SCError;
import com.zensatia.ads.scoupang.SCSdk;
import com.zensatia.ads.scoupang.type.AdItem;
import com.zensatia.ads.scoupang.type.AdSize;
import com.zensatia.ads.scoupang.type.GenericListResult;
import com.zensatia.ads.scoupang.util.DeviceUtils;
import com.zensatia.ads.scoupang.util.ObjectUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DirectAdFetcher implements IAdFetcher {
    private static final String BASE_URL = "https://api.promo.example";
    private Context m_context;
    private String m_scAdId;
    private String m_scSubId;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so this object
     * must be created on a thread that has one, and error callbacks run there.
     */
    private Handler m_handler = new Handler();

    public DirectAdFetcher(Context context, String adId, String subId) {
        m_context = context;
        m_scAdId = adId;
        m_scSubId = subId;
    }

    private GenericListResult<AdItem> parse(String response) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds AdItem
        // elements instead of untyped maps.
        Type type = new TypeToken<GenericListResult<AdItem>>() {
        }.getType();
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(response, type);
    }


    public void fetchAd(final AdSize size, final Callback<GenericListResult<AdItem>> callback) {
        if (!DeviceUtils.isNetworkAvailable(m_context)) {
            notifyError(callback, SCError.NETWORK_NOT_AVAILABLE);
            return;
        }
        try {
            // checkArgument throws on false, and the catch below turns that into
            // INVALID_AD_CONFIGURATION.
            Preconditions.checkArgument(ObjectUtil.isNotEmpty(m_scAdId));
            Preconditions.checkArgument(ObjectUtil.isNotEmpty(m_scSubId));
        } catch (Exception e) {
            notifyError(callback, SCError.INVALID_AD_CONFIGURATION);
            return;
        }

        final HttpHandler httpHandler = new HttpHandler(SCSdk.getBaseUrl(BASE_URL) + SCSdk.getBasePath("/adReco/"));
        SCSdk.getADID(m_context, new Callback<String>() {
            @Override
            public void onResult(String deviceId, SCError error) {
                try {
                    if (error != SCError.SUCCESS) {
                        notifyError(callback, error);
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("adid", m_scAdId);
                    params.put("subid", m_scSubId);
                    params.put("di", deviceId);
                    params.put("size", size.toString());
                    httpHandler.setParams(params);
                    httpHandler.request(new Callback<String>() {
                        @Override
                        public void onResult(String jsonString, SCError error) {
                            // The result stays null when the request failed, so the caller
                            // receives null with the HTTP error code unchanged.
                            GenericListResult<AdItem> result = null;
                            if (error == SCError.SUCCESS) {
                                try {
                                    result = parse(jsonString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onResult(null, SCError.UNKNOWN_ERROR);
                                    return;
                                }
                            }
                            // Exceptions thrown by the caller's callback are caught here so they
                            // do not escape into the HTTP handler.
                            try {
                                callback.onResult(result, error);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyError(callback, SCError.UNKNOWN_ERROR);
                }
            }

        });
    }

    private void notifyError(final Callback<GenericListResult<AdItem>> callback, final SCError code) {
        // A zero delay still queues the runnable, so the error callback runs after fetchAd has
        // returned, on the handler's thread.
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResult(null, code);
                } catch (Exception e) {
                }
            }
        }, 0);
    }
}
