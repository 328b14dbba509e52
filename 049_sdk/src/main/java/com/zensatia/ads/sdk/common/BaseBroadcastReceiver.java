/*
 * Pairs a static sender with a receiver keyed by a long identifier. broadcastAction sends an
 * app-local intent carrying the identifier as an extra. onReceive forwards the action to onAction
 * only when that extra equals this receiver's identifier. register keeps the application context
 * so unregister can undo it; unregister does nothing if the receiver was never registered.
 */
package com.zensatia.ads.sdk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives the actions broadcast for one broadcast identifier only.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    private final long mBroadcastIdentifier;
    private Context mContext;

    public BaseBroadcastReceiver(long broadcastIdentifier) {
        mBroadcastIdentifier = broadcastIdentifier;
    }

    public static void broadcastAction(Context context, long broadcastIdentifier, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(DataKeys.BROADCAST_IDENTIFIER_KEY, broadcastIdentifier);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public abstract void onAction(String action);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, so only a receiver built with identifier -1 would accept
        // intents without it.
        if (intent.getLongExtra(DataKeys.BROADCAST_IDENTIFIER_KEY, -1) == mBroadcastIdentifier) {
            onAction(intent.getAction());
        }
    }

    public void register(Context context, IntentFilter filter) {
        mContext = context.getApplicationContext();
        // From Android 13, a runtime receiver can be registered as not exported, so broadcasts
        // from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(this, filter);
        }
    }

    public void unregister() {
        if (mContext != null) {
            mContext.unregisterReceiver(this);
            mContext = null;
        }
    }
}
