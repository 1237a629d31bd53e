package com.vellenia.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's websocket relay (Constant.WEBSOCKET_URL + "/sjty/pair?key=…&pair=A|B&showName=…&id=…"):
 * our own small relay on Java-WebSocket, on 127.0.0.1, pairing side A and side B by control key. It
 * accepts side A for a key the backend (AppApi.controlKeyUser) issued to the user of its id, and side B
 * for a live key whose A is present; it tells A when B joins (status 1, data B's name), passes status-0
 * frames between the two as they are, ignores status-2 checks, answers a wrong, taken or expired key
 * with status -2, and on -4 or a lost side tells the other side (-4) and ends the pair (its key expires).
 * Frames are the app's EventPair JSON ({"pair","key","status","message","data"}); its own carry pair "S".
 * Start it with start(); the app goes to it with -Dsjty.relay=url().
 */
public class RelayServer {

    /** The system property Constant.WEBSOCKET_URL reads. */
    public static final String RELAY_PROPERTY = "sjty.relay";

    /** A key's two sides. */
    private static class Pair {
        final String key;
        WebSocket a;
        WebSocket b;

        Pair(String key) {
            this.key = key;
        }
    }

    /** What a connection is: its pair and side. */
    private static class Side {
        final Pair pair;
        final String side;

        Side(Pair pair, String side) {
            this.pair = pair;
            this.side = side;
        }
    }

    private final AppApi app;
    private final Map<String, Pair> pairs = new HashMap<>();
    private final Set<String> ended = new HashSet<>();
    private WebSocketServer ws;

    public RelayServer(AppApi app) {
        this.app = app;
    }

    /** Starts on 127.0.0.1:port, 0 for a free port. */
    public synchronized RelayServer start(int port) throws IOException {
        CountDownLatch started = new CountDownLatch(1);
        Exception[] failed = new Exception[1];
        ws = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                join(conn, handshake.getResourceDescriptor());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Side side = conn.getAttachment();
                if (side != null) {
                    end(side, "side " + side.side + " lost");
                }
            }

            @Override
            public void onMessage(WebSocket conn, String text) {
                pass(conn, text);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    failed[0] = ex;
                    started.countDown();
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null) {
            throw new IOException("relay could not start on port " + port, failed[0]);
        }
        log("listening at " + url());
        return this;
    }

    /**
     * For tests: starts on the port of the sjty.relay setting when it is set (the app may have read it
     * already), else on a free port, and sets sjty.relay to this relay.
     */
    public static RelayServer start(AppApi app) throws IOException {
        String url = System.getProperty(RELAY_PROPERTY);
        RelayServer relay = new RelayServer(app).start(url == null ? 0 : URI.create(url).getPort());
        System.setProperty(RELAY_PROPERTY, relay.url());
        return relay;
    }

    public synchronized void stop() {
        if (ws != null) {
            try {
                ws.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ws = null;
        }
    }

    /** The base the app joins "/sjty/pair" to, in the place of Constant.WEBSOCKET_URL. */
    public String url() {
        return "ws://127.0.0.1:" + ws.getPort() + "/ws";
    }

    private static void log(String line) {
        System.out.println("[relay] " + line);
    }

    private static String frame(String key, int status, String message, String data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("pair", "S");
        frame.addProperty("key", key);
        frame.addProperty("status", status);
        frame.addProperty("message", message);
        frame.addProperty("data", data);
        return frame.toString();
    }

    private synchronized void join(WebSocket conn, String resource) {
        Map<String, String> q = new HashMap<>();
        int mark = resource.indexOf('?');
        for (String pair : mark < 0 ? new String[0] : resource.substring(mark + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String path = mark < 0 ? resource : resource.substring(0, mark);
        String key = q.get("key");
        Pair pair = key == null || ended.contains(key) ? null : pairs.get(key);
        if (path.endsWith("/sjty/pair") && "A".equals(q.get("pair")) && key != null && !ended.contains(key)
                && Objects.equals(app.controlKeyUser(key), q.get("id")) && (pair == null || pair.a == null)) {
            pair = pairs.computeIfAbsent(key, Pair::new);
            pair.a = conn;
            conn.setAttachment(new Side(pair, "A"));
            log("side A " + q.get("showName") + " waits on key " + key);
        } else if (path.endsWith("/sjty/pair") && "B".equals(q.get("pair")) && pair != null && pair.a != null && pair.b == null) {
            pair.b = conn;
            conn.setAttachment(new Side(pair, "B"));
            pair.a.send(frame(key, 1, "B connected", q.get("showName")));
            log("side B " + q.get("showName") + " joined key " + key);
        } else {
            log("refused " + resource);
            conn.send(frame(key, -2, "wrong or expired control key", null));
            conn.close(1000, "wrong or expired control key");
        }
    }

    private synchronized void pass(WebSocket conn, String text) {
        Side side = conn.getAttachment();
        if (side == null) {
            return;
        }
        int status;
        try {
            status = JsonParser.parseString(text).getAsJsonObject().get("status").getAsInt();
        } catch (RuntimeException e) {
            log("unreadable frame from side " + side.side + ": " + text);
            return;
        }
        WebSocket other = "A".equals(side.side) ? side.pair.b : side.pair.a;
        if (status == 0 && other != null) {
            other.send(text);
        } else if (status == -4) {
            end(side, "side " + side.side + " ended");
        }
    }

    /** Ends side's pair once: the other side is told (-4), both are closed, the key expires. */
    private synchronized void end(Side side, String why) {
        Pair pair = side.pair;
        if (pairs.get(pair.key) != pair) {
            return;
        }
        pairs.remove(pair.key);
        ended.add(pair.key);
        log("pair " + pair.key + " ends: " + why);
        WebSocket own = "A".equals(side.side) ? pair.a : pair.b;
        WebSocket other = own == pair.a ? pair.b : pair.a;
        if (other != null && other.isOpen()) {
            other.setAttachment(null);
            other.send(frame(pair.key, -4, why, null));
            other.close(1000, why);
        }
        if (own != null && own.isOpen()) {
            own.setAttachment(null);
            own.close(1000, why);
        }
    }
}
