// Stand-in for the TordaVex patch server, the hot-fix back end that com.tordavex.sdk.TordaVex asks
// under {server}/tordavex/: it has no patch to give (every check answers "no update"), an empty
// dynamic config, and it keeps the reports ServerReportUtils sends. The back-end stand-in can mount
// handle(); start() serves it alone on a loopback port.
package com.tordavex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PatchServerStandIn {
    public static final String PREFIX = "/tordavex/";

    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private HttpServer server;

    /**
     * Answers one request: path starts with /tordavex/, params is the URL-encoded query string
     * (GET) or form body (POST), the two joined with '&' when both come. Returns the JSON answer, or
     * null for a path that is not the patch server's.
     */
    public String handle(String path, String params) {
        Map<String, String> fields = parse(params);
        switch (path) {
            case "/tordavex/patch":
                requests.add(path + "?" + params);
                return "{\"update\":false}";
            case "/tordavex/config":
                requests.add(path + "?" + params);
                return "{}";
            case "/tordavex/report":
                requests.add(path + "?" + params);
                reports.add(fields);
                return "{\"code\":0}";
            default:
                return null;
        }
    }

    /** Every request handled, as "path?params", oldest first. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public int countRequests(String path) {
        int n = 0;
        for (String request : getRequests()) {
            if (request.startsWith(path + "?")) {
                n++;
            }
        }
        return n;
    }

    /** The reports received, each as its fields (type, code or version, app, appVersion, ...). */
    public List<Map<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static Map<String, String> parse(String params) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (params == null || params.isEmpty()) {
            return fields;
        }
        for (String pair : params.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(key), decode(value));
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves this stand-in alone on 127.0.0.1:port (0 takes a free port). */
    public static PatchServerStandIn start(int port) throws IOException {
        final PatchServerStandIn standIn = new PatchServerStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext(PREFIX, exchange -> standIn.serve(exchange));
        standIn.server.start();
        return standIn;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String body = readAll(exchange.getRequestBody());
            String params = query == null ? body : body.isEmpty() ? query : query + "&" + body;
            String answer = handle(exchange.getRequestURI().getPath(), params);
            byte[] bytes = (answer == null ? "{\"error\":\"not found\"}" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give TordaVex as the tordavex.server property. */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the stand-in on the port given (default 8089) until the process is ended. */
    public static void main(String[] args) throws IOException {
        PatchServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("patch server stand-in at " + standIn.getAddress());
    }
}
