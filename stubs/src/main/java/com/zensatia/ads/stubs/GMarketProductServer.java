/* Stand-in for the GMarket product ad server: answers a product list request with products made from its ad id and size, and serves their images. */
package com.zensatia.ads.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET {PATH}?adid=ID&size=WxH answers {"data":[..]} with the products given for ID: product n
 * (from 1) is named "ID product n", costs n * 1000 + W, links to /land/ID/n and shows the image
 * /image/ID/n.png?size=WxH, a W x H PNG that this server draws. An ad id it was not given gets
 * an empty list; a request without a WxH size gets status 400.
 */
public class GMarketProductServer {
    public static final String URL = "http://gmarket.promo.example";
    public static final String PATH = "/api/products";

    private final Map<String, Integer> productCounts = new ConcurrentHashMap<>();
    private HttpServer server;

    public GMarketProductServer serve(String adId, int productCount) {
        productCounts.put(adId, productCount);
        return this;
    }

    public GMarketProductServer start() throws IOException {
        server = StubHttpServer.start(URL, exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = StubHttpServer.query(exchange);
            int[] size = parseSize(query.get("size"));
            if (size == null) {
                StubHttpServer.reply(exchange, 400, "text/plain", new byte[0]);
            } else if (path.equals(PATH)) {
                replyProducts(exchange, query.get("adid"), query.get("size"), size[0]);
            } else if (path.startsWith("/image/") && path.endsWith(".png")) {
                StubHttpServer.reply(exchange, 200, "image/png", png(path, size[0], size[1]));
            } else {
                StubHttpServer.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void replyProducts(HttpExchange exchange, String adId, String size, int width) throws IOException {
        Integer count = adId == null ? null : productCounts.get(adId);
        JSONArray products = new JSONArray();
        try {
            String id = URLEncoder.encode(adId == null ? "" : adId, StandardCharsets.UTF_8);
            for (int n = 1; count != null && n <= count; n++) {
                products.put(new JSONObject()
                        .put("productName", adId + " product " + n)
                        .put("productImage", URL + "/image/" + id + "/" + n + ".png?size=" + size)
                        .put("productPrice", n * 1000L + width)
                        .put("landingUrl", URL + "/land/" + id + "/" + n));
            }
            StubHttpServer.replyJson(exchange, new JSONObject().put("data", products).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static int[] parseSize(String size) {
        if (size == null) {
            return null;
        }
        String[] parts = size.split("x");
        try {
            int w = Integer.parseInt(parts[0]);
            int h = Integer.parseInt(parts[1]);
            return parts.length == 2 && w > 0 && h > 0 ? new int[] {w, h} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A plain image of the asked size, its colour taken from the image's path. */
    private static byte[] png(String path, int width, int height) throws IOException {
        return StubHttpServer.solidPng(width, height, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
    }
}
