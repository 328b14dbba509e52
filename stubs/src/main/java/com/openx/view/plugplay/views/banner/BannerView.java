/* Stand-in for the OpenX ad SDK (com.openx.view.plugplay): only the members the OpenX adapter calls. */
package com.openx.view.plugplay.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.openx.view.plugplay.errors.AdException;
import com.openx.view.plugplay.models.AdDetails;
import com.openx.view.plugplay.networking.parameters.UserParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain view, built only with a domain: load reports loaded and displayed on a later main-looper
 * turn for a non-empty ad unit id, failed otherwise; a click reports clicked.
 */
public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String domain;
    private final String adUnitId;
    private final List<BannerViewListener> listeners = new ArrayList<BannerViewListener>();
    private UserParameters userParameters;

    public BannerView(Context context, String domain, String adUnitId) throws AdException {
        super(context);
        if (TextUtils.isEmpty(domain)) {
            throw new AdException("missing domain");
        }
        this.domain = domain;
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            for (BannerViewListener l : listeners) {
                l.adWasClicked(this);
            }
        });
    }

    public void addAdEventListener(BannerViewListener listener) {
        listeners.add(listener);
    }

    public void setUserParameters(UserParameters parameters) {
        userParameters = parameters;
    }

    public void load() {
        handler.post(() -> {
            for (BannerViewListener l : listeners) {
                if (TextUtils.isEmpty(adUnitId)) {
                    l.adDidFailToLoad(this, new AdException("missing ad unit id"));
                } else {
                    l.adDidLoad(this, new AdDetails());
                    l.adDidDisplay(this);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
