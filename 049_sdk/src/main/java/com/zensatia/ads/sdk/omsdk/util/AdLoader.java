package com.zensatia.ads.sdk.omsdk.util;

import android.content.Context;

import com.zensatia.ads.sdk.common.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AdLoader {
    /**
     * The OM SDK's service script, shipped in the host app's assets.
     */
    private static final String OMSDK_JS_ASSET = "omsdk-v1.js";

    /**
     * Puts the OM SDK script ahead of the markup. Markup is returned unchanged when the app ships no
     * script.
     */
    public static String injectOmsdkJavascript(Context context, String html) {
        String js;
        try (InputStream in = context.getAssets().open(OMSDK_JS_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            js = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset throws IOException, so the markup goes out without the script.
            return html;
        }
        return insertAfterHead(html, "<script type=\"text/javascript\">" + js + "</script>");
    }

    /**
     * Adds the verification script that checks the OM integration.
     */
    public static String insertVerficationScriptUrl(String html) {
        return insertAfterHead(html, "<script src=\"" + Config.OMSDK_VERIFICATION_URL + "\"></script>");
    }

    private static String insertAfterHead(String html, String tag) {
        // Only the first exact lowercase "<head>" matches. "<HEAD>" or "<head lang=...>" falls
        // through to prepending the tag.
        int head = html.indexOf("<head>");
        if (head < 0) {
            return tag + html;
        }
        int at = head + "<head>".length();
        // For example, "<html><head></head>" becomes "<html><head>TAG</head>".
        return html.substring(0, at) + tag + html.substring(at);
    }
}
