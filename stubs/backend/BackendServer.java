/*
 * Stand-in for the app's back end (pub-service, pub-app-service, prop-service) and its object storage,
 * which can't be had here. An in-process HTTP server on a loopback port: state seeded from
 * backend/seed.json (stubs/resources), changed by the calls. start() sets the system properties
 * committee.server, so that the OkGo stand-in and the OSS endpoint send every request here, and
 * tordavex.server, so that the patch client asks the patch server mounted under /tordavex/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    public interface Endpoint {
        Object handle(Map<String, String> p) throws Exception;
    }

    /** Thrown by an endpoint to answer with a failure envelope. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static BackendServer running;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Tables of the seed data files, each a list of rows. */
    public final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
    /** Objects stored through the object-storage PUT, by request path. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The access key ids of the temporary object-storage credentials, by security token; a PUT is signed with one. */
    public final Map<String, String> stsTokens = new ConcurrentHashMap<>();
    /** The last SMS code "sent" to each phone number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Every request's key (service.function or path), in order. */
    public final List<String> calls = new ArrayList<>();
    /** The patch server, mounted under /tordavex/. */
    public final com.tordavex.server.PatchServerStandIn patches = new com.tordavex.server.PatchServerStandIn();
    private final Random random = new Random();
    private long nextId = 1000;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        on("ossService.getStsToken", p -> stsToken());
        UserEndpoints.register(this);
        ContentEndpoints.register(this);
    }

    /** Drops every change: the state is the seed data again. */
    public synchronized void reset() throws IOException {
        db.clear();
        objects.clear();
        smsCodes.clear();
        calls.clear();
        for (String seed : new String[]{"/backend/seed.json", "/backend/seed-content.json"}) {
            try (InputStream in = BackendServer.class.getResourceAsStream(seed)) {
                db.putAll(GSON.<Map<String, List<Map<String, Object>>>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                        }.getType()));
            }
        }
    }

    /**
     * Starts the server on a free loopback port, once a JVM, and points the app at it; each call
     * resets the state to the seed data.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer();
            running.http.start();
        }
        running.reset();
        System.setProperty("committee.server", running.url());
        System.setProperty("tordavex.server", running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String key, Endpoint endpoint) {
        endpoints.put(key, endpoint);
    }

    // ---- state helpers ----

    public synchronized List<Map<String, Object>> table(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table whose field, as a string, equals value. */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (str(row.get(field)).equals(str(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The user that userId and token name; refuses a wrong or stale token. */
    public Map<String, Object> user(Map<String, String> p) {
        String id = p.containsKey("userId") ? p.get("userId") : p.get("user_id");
        Map<String, Object> user = first("users", "propertyUserId", id);
        if (user == null || !str(user.get("token")).equals(p.get("token"))) {
            throw new Refusal(401, "登录已失效，请重新登录");
        }
        return user;
    }

    public static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    public static int num(Object o) {
        String s = str(o);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    // ---- envelopes ----

    /** A success envelope: result holds status 0, information and the payload. */
    public static Map<String, Object> ok(Object... payload) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 0);
        result.put("information", "操作成功");
        for (int i = 0; i + 1 < payload.length; i += 2) {
            result.put((String) payload[i], payload[i + 1]);
        }
        return envelope(200, "ok", result);
    }

    /** A refusal the app shows from result.information. */
    public static Map<String, Object> fail(String information) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 1);
        result.put("information", information);
        return envelope(200, "ok", result);
    }

    private static Map<String, Object> envelope(int code, String message, Map<String, Object> result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("result", result);
        return body;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            // a path starting with "//" (the OSS SDK's for an IP host) parses its first segment as an authority
            java.net.URI uri = ex.getRequestURI();
            String path = uri.getRawAuthority() == null ? uri.getPath() : "/" + uri.getRawAuthority() + uri.getPath();
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            if (path.startsWith(com.tordavex.server.PatchServerStandIn.PREFIX)) {
                String answer = patches.handle(path);
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.contains("-service/")) {
                objectStorage(ex, method, path.replaceAll("^/+", "/"), body);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.endsWith("/Article")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + p.get("articleId")
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = p.containsKey("service") ? p.get("service") + "." + p.get("function")
                    : path.substring(path.indexOf("-service/") + "-service/".length());
            synchronized (calls) {
                calls.add(key);
            }
            Endpoint endpoint = endpoints.get(key);
            Object answer;
            if (endpoint == null) {
                answer = envelope(404, "未知的接口：" + key, new LinkedHashMap<>());
            } else {
                try {
                    synchronized (this) {
                        answer = endpoint.handle(p);
                    }
                } catch (Refusal r) {
                    answer = envelope(r.code, r.getMessage(), new LinkedHashMap<>());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Temporary upload credentials in the form the OSS SDK's auth credentials provider reads, valid an hour. */
    private Map<String, Object> stsToken() {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String keyId = "STS." + Long.toHexString(random.nextLong());
        stsTokens.put(token, keyId);
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("StatusCode", 200);
        answer.put("AccessKeyId", keyId);
        answer.put("AccessKeySecret", Long.toHexString(random.nextLong()));
        answer.put("SecurityToken", token);
        answer.put("Expiration", utc.format(new java.util.Date(System.currentTimeMillis() + 3600_000L)));
        return answer;
    }

    /** PUT, with a handed-out security token, stores the object under its path; GET returns it. */
    private void objectStorage(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        String keyId = token == null ? null : stsTokens.get(token);
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if ("PUT".equals(method) && (keyId == null || authorization == null || !authorization.startsWith("OSS " + keyId + ":"))) {
            send(ex, 403, "text/plain", new byte[0]);
        } else if ("PUT".equals(method)) {
            objects.put(path, body);
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else if (objects.containsKey(path)) {
            send(ex, 200, "image/jpeg", objects.get(path));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
