// Stand-in for the app's backend servers: the order push websocket (ws://{ip}:{port}/ws) on Java-WebSocket.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Accepts clients on /ws, records every text frame, answers {"type":"reg","data":phone} with a reg
 * frame and {"type":"beat"} with a beat frame (ping frames get their pong from the library).
 */
class OrderSocket extends WebSocketServer {
    final List<String> frames = new CopyOnWriteArrayList<>();
    /** Open connections and the phone each one registered ("" before its reg frame). */
    final Map<WebSocket, String> clients = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    OrderSocket(String host, int port) {
        super(new InetSocketAddress(host, port));
        setReuseAddr(true);
    }

    void await() throws InterruptedException {
        if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
            throw new IllegalStateException("websocket server did not start", failure);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!"/ws".equals(handshake.getResourceDescriptor())) {
            conn.close(1008, "unknown path " + handshake.getResourceDescriptor());
            return;
        }
        clients.put(conn, "");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        frames.add(message);
        JsonObject in;
        try {
            in = new JsonParser().parse(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = in.has("type") ? in.get("type").getAsString() : "";
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        if ("reg".equals(type) && in.has("data")) {
            clients.put(conn, in.get("data").getAsString());
            out.addProperty("data", "succ");
            conn.send(out.toString());
        } else if ("beat".equals(type)) {
            conn.send(out.toString());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        clients.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
