package com.zensatia.ads.gmarket.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class BrowserUtils {
    private static final String TAG = "BrowserUtils";

    /**
     * Opens the url in a browser, preferring the first installed one whose package name contains
     * one of the given names, in their order; any browser otherwise.
     */
    public static void launch(Context context, String url, String[] browsers) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context needs a new task.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 0);
            // The outer loop runs over the preferred names, so the order of browsers, not the
            // order of handlers, decides the choice.
            search:
            for (String browser : browsers) {
                for (ResolveInfo info : handlers) {
                    // This is a substring match: a name matches every package that contains it.
                    if (info.activityInfo.packageName.contains(browser)) {
                        intent.setPackage(info.activityInfo.packageName);
                        break search;
                    }
                }
            }
            // With no match, the intent keeps no package and the system picks a handler.
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing handler or a null argument is logged here, not rethrown.
            Log.e(TAG, "No browser for " + url, e);
        }
    }
}
