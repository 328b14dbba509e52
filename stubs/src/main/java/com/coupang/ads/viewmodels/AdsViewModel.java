/* Stand-in for the Coupang Ads SDK (com.coupang.ads): only the members the AdConnection Coupang sub view calls. */
package com.coupang.ads.viewmodels;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.coupang.ads.config.AdsCreativeSize;
import com.coupang.ads.config.AdsMode;
import com.coupang.ads.java.Result;

/**
 * loadAdData answers its observer on a later main-looper turn: a success for a non-empty
 * affiliate id, a failure otherwise.
 */
public class AdsViewModel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String affiliateId;
    private final AdsCreativeSize size;
    private final AdsMode mode;
    private Observer<Result<?>> observer;

    public AdsViewModel(String affiliateId, AdsCreativeSize size, AdsMode mode) {
        this.affiliateId = affiliateId;
        this.size = size;
        this.mode = mode;
    }

    public void observeJava(LifecycleOwner owner, Observer<Result<?>> observer) {
        this.observer = observer;
    }

    public void loadAdData() {
        handler.post(() -> {
            if (observer == null) {
                return;
            }
            if (TextUtils.isEmpty(affiliateId)) {
                observer.onChanged(Result.failure("missing affiliate id"));
            } else {
                observer.onChanged(Result.success(affiliateId + " " + size));
            }
        });
    }
}
