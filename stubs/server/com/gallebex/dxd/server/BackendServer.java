/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTP server on
 * 127.0.0.1 that answers the methods ApiService declares, form-encoded POSTs to
 * /api/method/<name>, with the envelope {"status","msg","data"}. Its state lives in memory and is
 * loaded at start from stubs/server/seed.json. Compiled with the tests, not into the app.
 */
package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class BackendServer {

    static final String OK = "1", FAILED = "0";

    /** A method's answer: the data, or a failure thrown as Refusal. */
    interface Method extends BiFunction<Map<String, String>, String, Object> {
    }

    static class Refusal extends RuntimeException {
        final String status;

        Refusal(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    final ObjectMapper json = new ObjectMapper();
    final ObjectNode seed;
    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();

    private BackendServer(File seedFile) throws IOException {
        seed = (ObjectNode) json.readTree(seedFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/method/", this::answer);
        http.createContext("/files/", this::file);
        methods.put("versionUpdate", (form, user) -> {
            ObjectNode version = seed.get("version").deepCopy();
            version.put("url", address() + version.get("url").asText());
            return version;
        });
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(new File("stubs/server/seed.json"));
        server.http.start();
        System.out.println("backend stand-in on " + server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** What the app takes as its base URL (HttpManager's "dxd.api.url"). */
    public String baseUrl() {
        return address() + "/api/method/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/method/".length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        ObjectNode out = json.createObjectNode();
        Method method = methods.get(name);
        try {
            if (method == null) {
                throw new Refusal(FAILED, "unknown method: " + name);
            }
            Object data = method.apply(form, exchange.getRequestHeaders().getFirst("token"));
            out.put("status", OK).put("msg", "ok").set("data", json.valueToTree(data));
        } catch (Refusal refusal) {
            out.put("status", refusal.status).put("msg", refusal.getMessage());
        }
        send(exchange, "application/json", json.writeValueAsBytes(out));
    }

    /** Downloads (the update's apk): a few bytes named after the path. */
    private void file(HttpExchange exchange) throws IOException {
        send(exchange, "application/vnd.android.package-archive",
                ("apk " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
