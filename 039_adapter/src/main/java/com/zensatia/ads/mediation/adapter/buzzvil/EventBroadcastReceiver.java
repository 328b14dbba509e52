/*
 * Turns int event codes sent by InterstitialActivity into calls on an EventListener. send
 * broadcasts an intent with the shared action, limited to this app's package. A receiver added
 * with register maps each intent's "event" extra to one listener method. unregister can be called
 * even if the receiver was never registered.
 */
package com.zensatia.ads.mediation.adapter.buzzvil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Carries InterstitialActivity's events back to the interstitial that started it, as broadcasts
 * kept inside the app.
 */
public class EventBroadcastReceiver extends BroadcastReceiver {
    /**
     * The same action is used for the filter in register and for the intent in send, so each
     * broadcast reaches every registered receiver in the app.
     */
    private static final String ACTION = "com.zensatia.ads.mediation.adapter.buzzvil.INTERSTITIAL_EVENT";
    private static final String EXTRA_EVENT = "event";

    /**
     * These codes travel in EXTRA_EVENT; onReceive maps each one to a single EventListener method.
     */
    static final int EVENT_FAILED = 0;
    static final int EVENT_SHOWN = 1;
    static final int EVENT_CLICKED = 2;
    static final int EVENT_DISMISSED = 3;

    private final InterstitialActivity.EventListener mListener;

    public EventBroadcastReceiver(InterstitialActivity.EventListener listener) {
        mListener = listener;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out; older
        // versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so calling this twice or before register does nothing.
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // Not registered: nothing to undo.
        }
    }

    static void send(Context context, int event) {
        Intent intent = new Intent(ACTION);
        // Setting the package makes the broadcast go only to this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EVENT, event);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no case; like any unknown code, it is ignored.
        switch (intent.getIntExtra(EXTRA_EVENT, -1)) {
            case EVENT_FAILED:
                mListener.onInterstitialFailed();
                break;
            case EVENT_SHOWN:
                mListener.onInterstitialShown();
                break;
            case EVENT_CLICKED:
                mListener.onInterstitialClicked();
                break;
            case EVENT_DISMISSED:
                mListener.onInterstitialDismissed();
                break;
        }
    }
}
