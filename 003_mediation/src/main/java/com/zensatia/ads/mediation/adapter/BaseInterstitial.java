/*
 * Base interstitial adapter, not a view, that reports request outcomes and display events to one
 * Handler as INTERSTITIAL_* codes. notifyRequest arms a timeout of delayCheckTime milliseconds,
 * and notifyLoaded or notifyFailed cancels it. If neither comes first, the timeout sends a failure
 * and clears mHandler. Shown, dismissed and clicked events bypass the timeout entirely.
 */
package com.zensatia.ads.mediation.adapter;

import android.os.Handler;
import android.os.Message;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Constants;
import com.zensatia.ads.mediation.customevent.CustomEventInterstitial;
import com.zensatia.ads.mediation.util.LogUtil;

public abstract class BaseInterstitial implements CustomEventInterstitial {

    /**
     * Protected so subclasses can reach the listener; while it is null, every notify method sends
     * nothing.
     */
    protected Handler mHandler;
    private boolean isAdResponse;
    private Handler delayCheckHandler;
    protected int delayCheckTime = 5000; // 5sec

    public BaseInterstitial() {
    }

    public void setAdListener(Handler h) {
        mHandler = h;
    }

    protected void notifyRequest() {
        isAdResponse = false;
        if (delayCheckHandler != null) {
            delayCheckHandler.removeCallbacksAndMessages(null);
            delayCheckHandler = null;
        }
        // Bound to the calling thread's Looper, so the request must start on a thread that has
        // one.
        delayCheckHandler = new Handler();
        delayCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdResponse) {
                    notifyFailed();
                    // Cleared after the timeout so that a late load result is not reported after
                    // the failure; setAdListener must be called again before any further messages
                    // are sent.
                    mHandler = null;
                }
            }
        }, delayCheckTime);
    }

    protected void notifyLoaded() {
        isAdResponse = true;
        if (delayCheckHandler != null) {
            delayCheckHandler.removeCallbacksAndMessages(null);
            delayCheckHandler = null;
        }

        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.INTERSTITIAL_SUCCESS));
        }
    }

    protected void notifyFailed() {
        isAdResponse = true;
        if (delayCheckHandler != null) {
            delayCheckHandler.removeCallbacksAndMessages(null);
            delayCheckHandler = null;
        }

        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.INTERSTITIAL_FAILURE));
        }
    }

    protected void notifyShown() {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.INTERSTITIAL_SHOWN));
        }
    }

    protected void notifyDismissed() {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.INTERSTITIAL_DISMISSED));
        }
    }

    /**
     * Logs the reason with the subclass's simple name, then takes the plain failure path,
     * including cancelling the timeout.
     */
    protected void notifyFailed(String reason) {
        LogUtil.getInstance().print("[" + getClass().getSimpleName() + "] failed : " + reason);
        notifyFailed();
    }

    protected void notifyClicked() {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.INTERSTITIAL_CLICKED));
        }
    }

    /**
     * Called once, right after the manager constructs the adapter and before its first request.
     */
    public void onCreated(AdContext adctx) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
