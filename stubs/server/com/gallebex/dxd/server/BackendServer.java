/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTP server on
 * 127.0.0.1 that answers the methods ApiService declares, form-encoded or multipart POSTs to
 * /api/method/<name>, with the envelope {"status","msg","data"}. Uploaded files are kept and served
 * under /files/. Its state lives in memory and is
 * loaded at start from stubs/server/seed.json; the methods of each part of the app are in the
 * *Methods classes beside this one. Compiled with the tests, not into the app.
 */
package com.gallebex.dxd.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    static final String OK = "1", FAILED = "0", TOKEN_FAILED = "-100", PUSHED_OFFLINE = "-2";

    /** A method's answer: the data, or a failure thrown as Refusal. user is the caller's id or null. */
    interface Method {
        Object answer(Map<String, String> form, String user);
    }

    static class Refusal extends RuntimeException {
        final String status;

        Refusal(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    final ObjectMapper json = new ObjectMapper();
    public final ObjectNode data;
    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> offline = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private BackendServer(File seedFile) throws IOException {
        data = (ObjectNode) json.readTree(seedFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/method/", this::answer);
        http.createContext("/files/", this::file);
        AppMethods.install(this);
        GoodsMethods.install(this);
        FindMethods.install(this);
        AccountMethods.install(this);
        HomeMethods.install(this);
        VipMethods.install(this);
        MessageMethods.install(this);
        TrendMethods.install(this);
        OrderMethods.install(this);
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

    void method(String name, Method method) {
        methods.put(name, method);
    }

    /**
     * Signs the user in: a new token for them, which the app sends back as its "token" header.
     * Their older tokens are pushed offline.
     */
    public synchronized String signIn(String userId) {
        dropTokens(userId, true);
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** Ends the user's sessions: their tokens are unknown from now on, or answer pushed offline. */
    synchronized void dropTokens(String userId, boolean pushedOffline) {
        for (String token : new ArrayList<>(tokens.keySet())) {
            if (tokens.get(token).equals(userId)) {
                tokens.remove(token);
                if (pushedOffline) {
                    offline.add(token);
                }
            }
        }
    }

    /** The user's live token (a sign-in leaves one), or null. */
    synchronized String tokenOf(String userId) {
        for (Map.Entry<String, String> token : tokens.entrySet()) {
            if (token.getValue().equals(userId)) {
                return token.getKey();
            }
        }
        return null;
    }

    /** The signed-in caller, refused with the token-failure status when there is none. */
    static String signedIn(String user) {
        if (user == null) {
            throw new Refusal(TOKEN_FAILED, "请先登录");
        }
        return user;
    }

    /** The seed list under key (changes to it stay for the server's life). */
    ArrayNode list(String key) {
        if (!data.has(key)) {
            data.putArray(key);
        }
        return (ArrayNode) data.get(key);
    }

    /** The items matching, in order. */
    static List<JsonNode> where(ArrayNode items, Predicate<JsonNode> test) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode item : items) {
            if (test.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    /** One page of items: "page" from 1, "size" (or "limit") items a page, 10 by default. */
    static List<JsonNode> page(List<JsonNode> items, Map<String, String> form) {
        int page = Math.max(1, number(form.get("page"), 1));
        int size = Math.max(1, number(form.containsKey("size") ? form.get("size") : form.get("limit"), 10));
        int from = Math.min(items.size(), (page - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** True when the form leaves the field out or empty, or the item's field equals it. */
    static boolean matches(JsonNode item, String field, Map<String, String> form, String param) {
        String wanted = form.get(param);
        return wanted == null || wanted.isEmpty() || wanted.equals(item.path(field).asText());
    }

    static JsonNode byId(ArrayNode items, String id) {
        for (JsonNode item : items) {
            if (item.path("id").asText().equals(id)) {
                return item;
            }
        }
        throw new Refusal(FAILED, "not found: " + id);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/method/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("multipart/form-data")
                ? parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()))
                : parseForm(new String(body, StandardCharsets.UTF_8));
        ObjectNode out = json.createObjectNode();
        Method method = methods.get(name);
        try {
            if (method == null) {
                throw new Refusal(FAILED, "unknown method: " + name);
            }
            String user;
            synchronized (this) {
                String token = exchange.getRequestHeaders().getFirst("token");
                if (offline.contains(token)) {
                    throw new Refusal(PUSHED_OFFLINE, "您的账号已在其他设备登录");
                }
                user = tokens.get(token);
            }
            JsonNode answer;
            synchronized (this) {
                answer = json.valueToTree(method.answer(form, user));
            }
            out.put("status", OK).put("msg", "ok").set("data", absolute(answer == null ? null : answer.deepCopy()));
        } catch (Refusal refusal) {
            out.put("status", refusal.status).put("msg", refusal.getMessage());
        }
        send(exchange, "application/json", json.writeValueAsBytes(out));
    }

    /** Paths to the server's files ("/files/...", also '|'-joined) become full URLs. */
    private JsonNode absolute(JsonNode node) {
        if (node == null) {
            return null;
        }
        if (node.isTextual() && node.asText().startsWith("/files/")) {
            return new TextNode(node.asText().replace("/files/", address() + "/files/"));
        }
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                field.setValue(absolute(field.getValue()));
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                ((ArrayNode) node).set(i, absolute(node.get(i)));
            }
        }
        return node;
    }

    /**
     * The server's files: an upload as it was sent; else a .png is a small image in a colour of its
     * own, others a few bytes.
     */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] upload;
        synchronized (this) {
            upload = uploads.get(path);
        }
        if (upload != null) {
            send(exchange, "application/octet-stream", upload);
        } else if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int colour = 0x404040 | (path.hashCode() & 0xbfbfbf);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        } else {
            send(exchange, "application/octet-stream", ("file " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** A multipart body's fields; a file part is kept as an upload and its field is the upload's path. */
    private synchronized Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("; filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                String path = "/files/upload-" + (uploads.size() + 1) + "-" + file.group(1);
                uploads.put(path, content);
                form.put(name.group(1), path);
            } else {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return form;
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
