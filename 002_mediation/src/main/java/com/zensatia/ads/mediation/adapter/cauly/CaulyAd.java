/*
 * Base class for the Cauly-backed ad kinds. It holds the Context, an optional listener and an
 * availability flag that subclasses set. Its notify helpers drop events when no listener is set.
 * Subclasses supply the view and the load, pause, resume and destroy calls.
 */
package com.zensatia.ads.mediation.adapter.cauly;

import android.content.Context;
import android.view.View;

public abstract class CaulyAd {

    private Context mContext;
    /**
     * Starts false. Subclasses set it from their SDK callbacks, and isAdAvailable reads it.
     */
    protected boolean mIsAdAvailable = false;
    private CaulyAdListener mCaulyAdListener;

    protected CaulyAd(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setCaulyAdListener(CaulyAdListener caulyAdListener) {
        mCaulyAdListener = caulyAdListener;
    }

    public boolean isAdAvailable() {
        return mIsAdAvailable;
    }


    protected void notifyAdLoaded() {
        if (mCaulyAdListener != null) {
            mCaulyAdListener.onAdLoaded();
        }
    }

    protected void notifyAdFailed(String msg) {
        if (mCaulyAdListener != null) {
            mCaulyAdListener.onAdFailed(msg);
        }
    }

    protected void notifyAdClicked() {
        if (mCaulyAdListener != null) {
            mCaulyAdListener.onAdClicked();
        }
    }

    public abstract View getView();

    public abstract void loadAd();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    public interface CaulyAdListener {
        public void onAdLoaded();

        public void onAdFailed(String msg);

        public void onAdClicked();
    }
}
