/*
 * Base banner adapter: a layout view that reports load outcomes and user events to one Handler as
 * Message codes from Constants. A subclass calls notifyRequest when it starts loading, which arms
 * a timeout. A call to notifyLoaded or notifyFailed within delayCheckTime cancels that timeout; if
 * neither comes, the timeout reports failure and drops the handler. The container sets and checks
 * the isAttached flag so that each view is added to it only once.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.RewardSession;
import com.zensatia.ads.mediation.common.Constants;
import com.zensatia.ads.mediation.customevent.CustomEventBanner;
import com.zensatia.ads.mediation.util.LogUtil;

public abstract class BaseAdView extends LinearLayout implements CustomEventBanner {

    private Handler mHandler;
    private boolean isAdResponse;
    private Handler delayCheckHandler;
    /**
     * Milliseconds to wait for a response after notifyRequest; a subclass may change it before
     * calling notifyRequest.
     */
    protected int delayCheckTime = 5000; // 5sec
    protected boolean isAttached;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(Handler h) {
        mHandler = h;
    }

    public boolean isAttached()
    {
        return this.isAttached;

    }

    public void setAttached(boolean att){
        this.isAttached = att;
    }

    protected void notifyRequest() {
        isAdResponse = false;
        if (delayCheckHandler != null) {
            delayCheckHandler.removeCallbacksAndMessages(null);
            delayCheckHandler = null;
        }
        // new Handler() binds to the calling thread's Looper, so notifyRequest must be called on a
        // thread that has one, such as the main thread.
        delayCheckHandler = new Handler();
        delayCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdResponse) {
                    notifyFailed();
                    // Dropping the listener means that later notifyLoaded or notifyClicked calls
                    // from a slow network send nothing until setAdListener is called again.
                    mHandler = null;
                }
            }
        }, delayCheckTime);
    }

    protected void bringAdViewToFront() {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.BANNER_BRING_TO_FRONT));
        }
    }

    protected void notifyLoaded() {
        isAdResponse = true;
        if (delayCheckHandler != null) {
            delayCheckHandler.removeCallbacksAndMessages(null);
            delayCheckHandler = null;
        }

        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.BANNER_SUCCESS));
        }
    }

    protected void notifyFailed() {
        // Marks the request as answered, so the timeout check cannot report a second failure.
        isAdResponse = true;
        if (delayCheckHandler != null) {
            delayCheckHandler.removeCallbacksAndMessages(null);
            delayCheckHandler = null;
        }

        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.BANNER_FAILURE));
        }
    }

    protected void notifyFailed(String reason) {
        LogUtil.getInstance().print("[" + getClass().getSimpleName() + "] failed : " + reason);
        notifyFailed();
    }

    protected void notifyClicked() {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, Constants.BANNER_CLICKED));
        }
    }

    protected void notifyRewarded(RewardSession session) {
        if (mHandler != null) {
            // The session travels as Message.obj for the receiver to read.
            mHandler.sendMessage(Message.obtain(mHandler, Constants.BANNER_REWARDED, session));
        }
    }

    /**
     * Called once, right after the manager constructs the adapter and before its first load.
     */
    public void onCreated(AdContext adctx) {
    }

    /**
     * Empty hooks for subclasses to override; the container calls onDestroy when it clears a view.
     */
    public void onClear() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
