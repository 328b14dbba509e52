/*
 * Hands a URL to an external app through a VIEW intent, pinned to a preferred browser package when
 * one matches.
 */
package com.zensatia.ads.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class BrowserUtils {

    /**
     * Opens the URL in an external browser: the first installed one whose package name contains a
     * hint, in the hints' order, else the system's choice.
     */
    public static void launch(Context context, String url, String[] hints) {
        // A null or empty URL returns at once without opening anything.
        if (!ObjectUtil.isNotEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may not be an activity, and Android refuses to start an
        // activity from such a context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String chosen = null;
        // Hints are tried in order, not browsers: hints {"alpha","beta"} with packages
        // "org.beta.app" and "com.alpha.web" pick "com.alpha.web". The outer loop stops once any
        // hint matches.
        for (int i = 0; hints != null && i < hints.length && chosen == null; i++) {
            for (ResolveInfo info : browsers) {
                if (info.activityInfo != null && info.activityInfo.packageName.contains(hints[i])) {
                    chosen = info.activityInfo.packageName;
                    break;
                }
            }
        }
        if (chosen != null) {
            intent.setPackage(chosen);
        }
        // If no app handles the URL, the call ends without effect.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
