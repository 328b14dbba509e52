/* Stand-in for the Coupang Ads SDK (com.coupang.ads): only the members the AdConnection Coupang sub view calls. */
package com.coupang.ads.tools;

import androidx.activity.ComponentActivity;

import com.coupang.ads.config.AdsCreativeSize;
import com.coupang.ads.config.AdsMode;
import com.coupang.ads.viewmodels.AdsViewModel;

public class ViewModelExtensionsKt {
    public static AdsViewModel createAdsViewModelJava(ComponentActivity activity, Class<AdsViewModel> modelClass,
            String affiliateId, AdsCreativeSize size, AdsMode mode, String pageName, String location) {
        return new AdsViewModel(affiliateId, size, mode);
    }
}
