package com.vellenia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend HTTP API (LocationData.FRONT_SJTY_SYS and the product check host):
 * our own small server on the JDK's HttpServer, on 127.0.0.1. It routes by path (repeated slashes
 * count as one), keeps servlet-like sessions (cookie JSESSIONID) and answers JSON routes in the
 * envelope the client reads: {"status":…, "data":…}, HTTP 200 whatever the status. Its log goes to
 * standard output and stays readable through log(). AppApi adds the app's routes; more can be added
 * with route(). Start it with main() or start(); the app goes to it with -Dsjty.host=url().
 */
public class BackendServer {

    /** The system property LocationData reads. */
    public static final String HOST_PROPERTY = "sjty.host";
    static final String SESSION_COOKIE = "JSESSIONID";
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();

    /** Answers one request: a Reply, or any other object as the data of a status 200 envelope. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a route to answer with a failure status. */
    public static class Status extends Exception {
        final int status;

        public Status(int status) {
            super("status " + status);
            this.status = status;
        }
    }

    /** A user session; values holds what routes keep in it. */
    public static class Session {
        public final String id;
        public volatile String user;
        public final Map<String, String> values = new ConcurrentHashMap<>();

        Session(String id) {
            this.id = id;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<String> log = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;
    public final AppApi app;
    public final MoreApi more;

    public BackendServer() {
        app = new AppApi(this);
        more = new MoreApi(this, app);
    }

    /** Routes path (after the host; a path ending in "*" takes every path under it) to route. */
    public BackendServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** Starts on 127.0.0.1:port, 0 for a free port. */
    public synchronized BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        log("listening at " + url());
        return this;
    }

    /**
     * For tests: starts on the port of the sjty.host setting when it is set (the app may have read it
     * already), else on a free port, and sets sjty.host to this server.
     */
    public static BackendServer start() throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        BackendServer server = new BackendServer().start(host == null ? 0 : URI.create(host).getPort());
        System.setProperty(HOST_PROPERTY, server.url());
        return server;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Usage: BackendServer [port], or -Dbackend.port=port; else a free port. Also starts the relay
     * stand-in (RelayServer) on -Drelay.port, else a free port. Runs until stopped (Ctrl-C).
     */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in at " + server.url() + "; point the app at it with -D" + HOST_PROPERTY + "=" + server.url());
        RelayServer relay = new RelayServer(server.app).start(Integer.getInteger("relay.port", 0));
        Runtime.getRuntime().addShutdownHook(new Thread(relay::stop));
        System.out.println("Relay stand-in at " + relay.url() + "; point the app at it with -D" + RelayServer.RELAY_PROPERTY + "=" + relay.url());
        Thread.currentThread().join();
    }

    public void log(String line) {
        System.out.println("[backend] " + line);
        synchronized (log) {
            log.add(line);
        }
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Ends every session, as a restart of the backend would. */
    public void dropSessions() {
        sessions.clear();
    }

    /** Logs user out of every session. */
    void endSessionsOf(String user) {
        sessions.values().forEach(s -> {
            if (user.equals(s.user)) {
                s.user = null;
            }
        });
    }

    String newId() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    private Route find(String path) {
        Route route = routes.get(path);
        for (Map.Entry<String, Route> r : routes.entrySet()) {
            String key = r.getKey();
            if (route == null && key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                route = r.getValue();
            }
        }
        return route;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        // The app joins "…/" and "/sjtyApi/…": "//sjtyApi/…" would read as a host, so the raw text is taken.
        String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        Call call = null;
        Reply reply;
        try {
            call = new Call(this, exchange, path);
            Route route = find(path);
            if (route == null) {
                throw new Status(404);
            }
            Object result = route.handle(call);
            reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
        } catch (Status s) {
            reply = Reply.status(s.status);
        } catch (Exception e) {
            log(exchange.getRequestMethod() + " " + path + " failed: " + e);
            reply = Reply.status(e instanceof JsonParseException ? 400 : 500);
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + reply.status);
        if (call != null && call.newSession != null) {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + call.newSession.id + "; Path=/; HttpOnly");
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        byte[] body;
        if (reply.file != null) {
            exchange.getResponseHeaders().add("Content-Type", reply.fileType);
            body = reply.file;
        } else if (reply.page != null) {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            body = reply.page.getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", reply.status);
            envelope.add("data", GSON.toJsonTree(reply.data));
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(reply.page != null || reply.file != null ? reply.status : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A route's answer. */
    public static class Reply {
        final int status;
        final Object data;
        final String page;
        byte[] file;
        String fileType;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, Object data, String page) {
            this.status = status;
            this.data = data;
            this.page = page;
        }

        public static Reply ok(Object data) {
            return new Reply(200, data, null);
        }

        public static Reply status(int status) {
            return new Reply(status, null, null);
        }

        /** An HTML page with its HTTP status, outside the envelope. */
        public static Reply page(int httpStatus, String html) {
            return new Reply(httpStatus, null, html);
        }

        /** A stored file (its bytes and content type) with HTTP status 200, outside the envelope. */
        public static Reply file(String type, byte[] bytes) {
            Reply reply = new Reply(200, null, null);
            reply.fileType = type;
            reply.file = bytes;
            return reply;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: its path, parameters (query, form and the top level of a JSON body) and session. */
    public static class Call {
        final BackendServer server;
        final HttpExchange exchange;
        public final String path;
        public final JsonObject json;
        /** The raw request body (multipart uploads read it). */
        public final byte[] body;
        private final Map<String, String> params = new HashMap<>();
        Session newSession;

        Call(BackendServer server, HttpExchange exchange, String path) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.path = path;
            readForm(exchange.getRequestURI().getRawQuery());
            this.body = exchange.getRequestBody().readAllBytes();
            String body = new String(this.body, StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonObject json = null;
            if (type.startsWith("application/json")) {
                JsonElement element = JsonParser.parseString(body);
                json = element.isJsonObject() ? element.getAsJsonObject() : null;
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                readForm(body);
            }
            this.json = json;
            if (json != null) {
                json.entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                });
            }
        }

        private void readForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A parameter, null when absent or blank. */
        public String param(String name) {
            String value = params.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The session of the request's JSESSIONID cookie; with create, a new one when there is none. */
        public Session session(boolean create) {
            String cookies = header("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    Session s = kv.length == 2 && kv[0].equals(SESSION_COOKIE) ? server.sessions.get(kv[1]) : null;
                    if (s != null) {
                        return s;
                    }
                }
            }
            if (newSession == null && create) {
                newSession = new Session(server.newId());
                server.sessions.put(newSession.id, newSession);
            }
            return newSession;
        }
    }
}
