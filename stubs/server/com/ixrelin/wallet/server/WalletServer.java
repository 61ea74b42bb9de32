// Server stand-in (the wallet server the app talks to): com.sun.net.httpserver on 127.0.0.1, state in memory.
package com.ixrelin.wallet.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WalletServer {
    public static final int DEFAULT_PORT = 18765;
    private static WalletServer running;

    public final State state;
    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final int port;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> encrypted = new HashMap<>();

    private WalletServer(int port) throws IOException {
        this.port = port;
        state = new State(baseUrl());
        CoreRoutes.register(this);
        MoneyRoutes.register(this);
        VoteRoutes.register(this);
        AppRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("[server stand-in] listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on port (idempotent: returns the running one). */
    public static synchronized WalletServer start(int port) {
        if (running == null) {
            try {
                running = new WalletServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in: cannot listen on " + port, e);
            }
        }
        return running;
    }

    /** The running server, started on DEFAULT_PORT if none is. */
    public static synchronized WalletServer get() {
        return running != null ? running : start(DEFAULT_PORT);
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /** A path whose result is sent encrypted with the session key (the app passes it through ResponseDecoder). */
    public void route(String path, Route r) {
        routes.put(path, r);
        encrypted.put(path, true);
    }

    /** A path whose result is sent as plain JSON (the app reads it directly). */
    public void routePlain(String path, Route r) {
        routes.put(path, r);
        encrypted.put(path, false);
    }

    /** The base URL, e.g. for file urls. */
    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] body = readAll(ex.getRequestBody());
        try {
            synchronized (state) {
                byte[] file = path.startsWith("files/") ? state.files.get(path.substring(6)) : null;
                if (file != null) {
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    send(ex, 200, file);
                    return;
                }
                Route r = routes.get(path);
                if (r == null && (path.startsWith("img/") || path.startsWith("message/"))) {
                    servePage(ex, path);
                    return;
                }
                if (r == null) {
                    send(ex, 404, error(3, "no such path: /" + path));
                    return;
                }
                Request req = new Request(state, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                send(ex, 200, answer(r, req, encrypted.get(path)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, error(4, "server error: " + e));
        }
    }

    /** The seeded images (img/NAME, beside seed.json) and each message's own page (message/ID, its text as HTML). */
    private void servePage(HttpExchange ex, String path) throws IOException {
        byte[] page = null;
        String type = "text/html; charset=utf-8";
        if (path.startsWith("img/")) {
            type = "image/png";
            try (InputStream in = WalletServer.class.getResourceAsStream(path)) {
                if (in != null) page = readAll(in);
            }
        } else {
            for (Map<String, Object> m : state.messages)
                if (path.equals("message/" + m.get("id")))
                    page = ("<html><head><meta charset=\"utf-8\"><title>" + html(m.get("type_text")) + "</title></head><body><p>"
                            + html(m.get("content")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (page == null) {
            send(ex, 404, error(3, "no such path: /" + path));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, 200, page);
    }

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private byte[] answer(Route r, Request req, boolean encrypt) {
        Object out;
        try {
            if (encrypt && state.sessionKey == null) throw new ApiError(8, "key expired");
            out = r.handle(req);
        } catch (ApiError e) {
            return error(e.errno, e.getMessage());
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("errno", 0);
        env.put("errmsg", "ok");
        Object result = out instanceof Envelope ? ((Envelope) out).result : out;
        if (encrypt && result != null) {
            try {
                result = Crypto.encrypt(result instanceof String ? (String) result : gson.toJson(result), state.sessionKey);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        env.put("result", result);
        if (out instanceof Envelope) env.putAll(((Envelope) out).extra);
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] error(int errno, String msg) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("errno", errno);
        env.put("errmsg", msg);
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        if (!ex.getResponseHeaders().containsKey("Content-Type"))
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }
}
