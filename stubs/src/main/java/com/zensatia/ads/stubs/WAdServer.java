/* Stand-in for the W ad server: answers the W SDK's ad requests and counts the hits on its impression and click trackers. */
package com.zensatia.ads.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST /api/v1/ad/ takes the request as a JSON object. A unit id given to serve() gets code 0 and
 * its ad: for BANNER and INTERSTITIAL, markup (adm) made from the unit id; for NATIVE, the assets
 * listed in the request's assetTypes. An empty unit id gets code 2, an unknown one code 1 (no fill),
 * both without data. The trackers, images and landing page of an ad are served here too.
 */
public class WAdServer {
    public static final String URL = "https://ssp.adserver.example";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NO_FILL = 1;
    public static final int CODE_INVALID_REQUEST = 2;

    private final Set<String> units = ConcurrentHashMap.newKeySet();
    private final AtomicInteger adRequests = new AtomicInteger();
    private final AtomicInteger impressions = new AtomicInteger();
    private final AtomicInteger clicks = new AtomicInteger();
    private HttpServer server;

    public WAdServer serve(String unitId) {
        units.add(unitId);
        return this;
    }

    public WAdServer start() throws IOException {
        server = StubHttpServer.start(URL, exchange -> {
            String path = exchange.getRequestURI().getPath();
            String unitId = StubHttpServer.query(exchange).get("unitId");
            if (path.equals("/api/v1/ad/")) {
                adRequests.incrementAndGet();
                answerAdRequest(exchange);
            } else if (path.equals("/imp")) {
                impressions.incrementAndGet();
                StubHttpServer.reply(exchange, 200, "text/plain", new byte[0]);
            } else if (path.equals("/clk")) {
                clicks.incrementAndGet();
                StubHttpServer.reply(exchange, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("/img/")) {
                StubHttpServer.reply(exchange, 200, "image/png", image(String.valueOf(unitId) + path));
            } else if (path.equals("/land") || path.equals("/optout")) {
                String page = "<html><body>" + path.substring(1) + " " + unitId + "</body></html>";
                StubHttpServer.reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                StubHttpServer.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
        return this;
    }

    private void answerAdRequest(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            String unitId = request.optString("unitId", "");
            if (unitId.isEmpty()) {
                reply.put("code", CODE_INVALID_REQUEST);
            } else if (!units.contains(unitId)) {
                reply.put("code", CODE_NO_FILL);
            } else {
                reply.put("code", CODE_SUCCESS);
                reply.put("data", ad(unitId, request));
            }
        } catch (JSONException e) {
            StubHttpServer.reply(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        StubHttpServer.replyJson(exchange, reply.toString());
    }

    private JSONObject ad(String unitId, JSONObject request) throws JSONException {
        String unit = URLEncoder.encode(unitId, StandardCharsets.UTF_8);
        String tag = "?unitId=" + unit + "&reqId=" + request.optInt("reqId");
        JSONObject ad = new JSONObject();
        ad.put("itrackers", new JSONArray().put(URL + "/imp" + tag));
        ad.put("ctrackers", new JSONArray().put(URL + "/clk" + tag));
        ad.put("video", false);
        if ("NATIVE".equals(request.optString("adType"))) {
            JSONArray assets = request.optJSONArray("assetTypes");
            JSONObject nativeAd = new JSONObject();
            nativeAd.put("assetTypes", assets == null ? new JSONArray() : assets);
            for (int i = 0; assets != null && i < assets.length(); i++) {
                String asset = assets.getString(i);
                switch (asset) {
                    case "TITLE": nativeAd.put("title", "Title of " + unitId); break;
                    case "DESC": nativeAd.put("desc", "Text of " + unitId); break;
                    case "CTA": nativeAd.put("cta", "Open " + unitId); break;
                    case "SPONSORED": nativeAd.put("sponsored", "Sponsored by " + unitId); break;
                    case "ICON_IMAGE": nativeAd.put("img_icon", URL + "/img/icon?unitId=" + unit); break;
                    case "MAIN_IMAGE": nativeAd.put("img_main", URL + "/img/main?unitId=" + unit); break;
                    default: break;
                }
            }
            nativeAd.put("optoutimg", URL + "/img/optout?unitId=" + unit);
            nativeAd.put("optouturl", URL + "/optout?unitId=" + unit);
            nativeAd.put("link", URL + "/land?unitId=" + unit);
            ad.put("nativeAd", nativeAd);
        } else {
            ad.put("adm", "<a href='" + URL + "/land?unitId=" + unit + "'>Ad of " + unitId + "</a>");
        }
        return ad;
    }

    /** A small PNG of one solid colour, the colour taken from the name. */
    private static byte[] image(String name) throws IOException {
        return StubHttpServer.solidPng(8, 8, name.hashCode() & 0xffffff);
    }

    public int adRequestCount() {
        return adRequests.get();
    }

    public int impressionCount() {
        return impressions.get();
    }

    public int clickCount() {
        return clicks.get();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }
}
