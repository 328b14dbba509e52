/* Stand-in for the Cauly ad SDK (com.fsn.cauly): only the members the adapters call. */
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A plain view group that the caller fills. requestAdData answers on a later main-looper turn:
 * with a non-empty app code the ads list holds one chargeable image ad made from the app code, and
 * loaded is reported; otherwise the list is empty and a failure is reported.
 */
public class CaulyCustomAd extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaulyAdInfo adInfo;
    private CaulyCustomAdListener listener;
    private List<HashMap<String, Object>> adsList = new ArrayList<HashMap<String, Object>>();
    private final List<String> impressions = new ArrayList<String>();

    public CaulyCustomAd(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCustomAdListener(CaulyCustomAdListener listener) {
        this.listener = listener;
    }

    public void requestAdData(int adType, int count) {
        final String appCode = adInfo != null ? adInfo.appCode : null;
        handler.post(() -> {
            List<HashMap<String, Object>> ads = new ArrayList<HashMap<String, Object>>();
            if (!TextUtils.isEmpty(appCode)) {
                for (int i = 1; i <= count; i++) {
                    HashMap<String, Object> ad = new HashMap<String, Object>();
                    ad.put("id", appCode + "-" + i);
                    ad.put("image", "https://ads.cauly.invalid/" + appCode + "/" + i + "/image");
                    ad.put("linkUrl", "https://ads.cauly.invalid/" + appCode + "/" + i + "/landing");
                    ad.put("image_content_type", "img");
                    ad.put("ad_charge_type", "0");
                    ad.put("optout_img_url", "https://ads.cauly.invalid/optout.png");
                    ad.put("optout_url", "https://ads.cauly.invalid/optout");
                    ads.add(ad);
                }
            }
            adsList = ads;
            if (listener == null) {
                return;
            }
            if (ads.isEmpty()) {
                listener.onFailedAd(CaulyAdView.ERROR_NO_APP_CODE, "missing app code");
            } else {
                listener.onLoadedAd(true);
            }
        });
    }

    public List<HashMap<String, Object>> getAdsList() {
        return adsList;
    }

    public void sendImpressInform(String adId) {
        impressions.add(adId);
    }

    /** The ad ids whose impression was reported, in order. */
    public List<String> getImpressions() {
        return impressions;
    }
}
