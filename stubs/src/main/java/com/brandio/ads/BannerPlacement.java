/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.brandio.ads.exceptions.DioSdkException;

public class BannerPlacement extends Placement {
    BannerPlacement(String id) {
        super(id);
    }

    /** A plain view for a request whose ad has loaded. */
    public View getBanner(Context context, String requestId) throws DioSdkException {
        AdRequest request = getAdRequestById(requestId);
        if (request == null || request.getAdProvider() == null || request.getAdProvider().getAd() == null) {
            throw new DioSdkException("no loaded ad for request " + requestId);
        }
        return new FrameLayout(context);
    }
}
