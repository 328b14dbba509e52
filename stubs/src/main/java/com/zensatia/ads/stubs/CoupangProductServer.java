/* Stand-in for the product recommendation server of the Coupang product ads (048_scoupang): builds products from the request's adid, subid and size, and counts each product's impression requests. */
package com.zensatia.ads.stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers GET /adReco/?adid=A&subid=S&size=WxH with {"data":[..]}: for an ad id given to serve,
 * its products 1..n, each named from S, with an image of size WxH, a price, a fast-delivery flag,
 * an impression URL and (except for the first ones it was told to leave without) a landing URL,
 * all on this server; an unknown or missing ad id gets an empty list. GET /impression counts
 * each impression URL; GET /image answers a PNG of the asked size.
 */
public class CoupangProductServer {
    public static final String URL = "https://api.promo.example";

    private final String url;
    private final Map<String, int[]> ads = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> impressions = new ConcurrentHashMap<>();
    private HttpServer server;

    public CoupangProductServer() {
        this(URL);
    }

    /** A server on another base URL of a host in the hosts file, e.g. with its own port. */
    public CoupangProductServer(String url) {
        this.url = url;
    }

    /** Ad id adId gets the given number of products; the first withoutLandingUrl of them lack a landing URL. */
    public CoupangProductServer serve(String adId, int products, int withoutLandingUrl) {
        ads.put(adId, new int[] {products, withoutLandingUrl});
        return this;
    }

    public CoupangProductServer start() throws IOException {
        server = StubHttpServer.start(url, exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = StubHttpServer.query(exchange);
            if (path.equals("/adReco/")) {
                StubHttpServer.replyJson(exchange, products(query));
            } else if (path.equals("/impression")) {
                impressions.computeIfAbsent(url + path + "?" + exchange.getRequestURI().getRawQuery(),
                        k -> new AtomicInteger()).incrementAndGet();
                StubHttpServer.reply(exchange, 204, "text/plain", new byte[0]);
            } else if (path.equals("/image")) {
                StubHttpServer.reply(exchange, 200, "image/png", image(query));
            } else {
                StubHttpServer.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
        return this;
    }

    /** How often each impression URL was requested. */
    public Map<String, Integer> impressions() {
        Map<String, Integer> counts = new HashMap<>();
        impressions.forEach((k, v) -> counts.put(k, v.get()));
        return counts;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String products(Map<String, String> query) {
        String adId = query.get("adid");
        String subId = query.get("subid");
        int[] ad = adId == null ? null : ads.get(adId);
        JSONArray data = new JSONArray();
        try {
            for (int i = 1; ad != null && i <= ad[0]; i++) {
                String item = "?adid=" + encode(adId) + "&subid=" + encode(subId) + "&item=" + i;
                JSONObject product = new JSONObject()
                        .put("productId", i)
                        .put("productName", "Product " + i + " for " + subId)
                        .put("productImage", url + "/image" + item + "&size=" + encode(query.get("size")))
                        .put("productPrice", 1000 * i + 900)
                        .put("isRocket", i % 2 == 1)
                        .put("impressionUrl", url + "/impression" + item);
                if (i > ad[1]) {
                    product.put("landingUrl", url + "/landing" + item);
                }
                data.put(product);
            }
            return new JSONObject().put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain PNG of the "WxH" size asked for, 1x1 when the size does not parse. */
    private static byte[] image(Map<String, String> query) throws IOException {
        int width = 1;
        int height = 1;
        String size = query.get("size");
        if (size != null && size.matches("\\d{1,4}x\\d{1,4}")) {
            width = Math.max(1, Integer.parseInt(size.substring(0, size.indexOf('x'))));
            height = Math.max(1, Integer.parseInt(size.substring(size.indexOf('x') + 1)));
        }
        return StubHttpServer.solidPng(width, height, 0xE0E8F0);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
