/* Stand-in for the Coupang Ads SDK (com.coupang.ads): only the members the AdConnection Coupang sub view calls. */
package com.coupang.ads.view.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class AdsBannerView extends FrameLayout {
    public AdsBannerView(Context context) {
        super(context);
    }
}
