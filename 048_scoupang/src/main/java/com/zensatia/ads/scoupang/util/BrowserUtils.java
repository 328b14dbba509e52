package com.zensatia.ads.scoupang.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class BrowserUtils {

    private static final String TAG = "BrowserUtils";

    /**
     * Opens the url in a browser. The first installed browser whose package name contains one of
     * the hints, in the hints' order, is preferred; otherwise the system chooses.
     */
    public static void launch(Context context, String url, String[] targetBrowsers) {
        // Returns without opening anything when ObjectUtil.isNotEmpty rejects the url.
        if (!ObjectUtil.isNotEmpty(url)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an Activity start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(intent, 0);
        // The label leaves both loops at the first match, so the hints' order outranks the
        // browsers' order.
        search:
        for (String hint : targetBrowsers) {
            for (ResolveInfo info : browsers) {
                if (info.activityInfo.packageName.contains(hint)) {
                    intent.setPackage(info.activityInfo.packageName);
                    break search;
                }
            }
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No browser for " + url);
        }
    }
}
