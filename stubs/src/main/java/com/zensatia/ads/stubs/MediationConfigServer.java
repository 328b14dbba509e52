/* Stand-in for the mediation config server: serves each app id's schedule file as {"result":0,"data":..}. */
package com.zensatia.ads.stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers GET /mediation/config?aid=APP with the schedule file given for APP: the file's "data"
 * object when it has one, else the whole file as data. An app id without a schedule gets result 1.
 */
public class MediationConfigServer {
    public static final String URL = "https://ads.mediation-host.example";

    private final Map<String, Path> schedules = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    public MediationConfigServer serve(String appId, Path scheduleFile) {
        schedules.put(appId, scheduleFile);
        return this;
    }

    public MediationConfigServer start() throws IOException {
        server = StubHttpServer.start(URL, exchange -> {
            requests.incrementAndGet();
            if (!exchange.getRequestURI().getPath().equals("/mediation/config")) {
                StubHttpServer.reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Path file = schedules.get(StubHttpServer.query(exchange).get("aid"));
            if (file == null) {
                StubHttpServer.replyJson(exchange, "{\"result\":1,\"message\":\"unknown app id\"}");
                return;
            }
            try {
                JSONObject schedule = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                JSONObject data = schedule.has("data") ? schedule.getJSONObject("data") : schedule;
                StubHttpServer.replyJson(exchange, new JSONObject().put("result", 0).put("data", data).toString());
            } catch (JSONException e) {
                StubHttpServer.replyJson(exchange, "{\"result\":2,\"message\":\"bad schedule file\"}");
            }
        });
        return this;
    }

    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }
}
