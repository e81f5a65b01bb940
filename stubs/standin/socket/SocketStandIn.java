// Stand-in for the socket.io servers of the live rooms ("/live") and the live quiz ("/qa"): one
// in-process netty-socketio server on 127.0.0.1 (it speaks the Engine.IO 3 / socket.io 2 protocol
// of the app's socket.io-client 1.0.0). What each event answers comes from the stand-in backend's
// data through the Events handler it is started with.
package standin.socket;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The socket.io stand-in: relays every client event to the data side and sends back its answer. */
public final class SocketStandIn {

    /** The data side: answers one event that a client sent. */
    public interface Events {
        /**
         * @param namespace "/live" or "/qa"
         * @param event     the event name, e.g. "/room/enter", or "disconnect" when a client left
         * @param json      the event's data as JSON text ("{}" when it had none)
         * @param cookie    the Cookie header of the client's handshake, or null
         */
        Answer on(String namespace, String event, String json, String cookie);
    }

    /** What one event answers: an ack, a room to join, events to the sender and to its room. */
    public static final class Answer {
        String ack;
        String room;
        final List<String[]> toSender = new ArrayList<>();
        final List<String[]> toRoom = new ArrayList<>();

        /** The data of the ack (JSON text) for a client that asked for one. */
        public Answer ack(String json) {
            this.ack = json;
            return this;
        }

        /** Puts the client into a room (its later broadcasts go there). */
        public Answer join(String room) {
            this.room = room;
            return this;
        }

        /** Sends an event to the client that sent this one. */
        public Answer push(String event, String json) {
            toSender.add(new String[]{event, json});
            return this;
        }

        /** Sends an event to every client in the given room of the namespace. */
        public Answer broadcast(String room, String event, String json) {
            toRoom.add(new String[]{room, event, json});
            return this;
        }
    }

    private static final ObjectMapper JSON = new ObjectMapper();

    private final SocketIOServer server;
    private final Events events;
    private final int port;

    /** A server on a free port of 127.0.0.1; add its namespaces with listen, then start it. */
    public SocketStandIn(Events events) {
        this.events = events;
        port = freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
    }

    /** Serves a namespace and hands the named events of its clients to the data side. */
    public SocketStandIn listen(String name, String... eventNames) {
        SocketIONamespace namespace = server.addNamespace(name);
        for (String event : eventNames) {
            if ("disconnect".equals(event)) {
                // A client that left is handed on as the event "disconnect" with no data.
                namespace.addDisconnectListener(client -> events.on(name, event, "{}",
                        client.getHandshakeData().getHttpHeaders().get("Cookie")));
                continue;
            }
            namespace.addEventListener(event, Object.class, (client, data, ackRequest) -> {
                String json = data == null ? "{}" : toJson(data);
                String cookie = client.getHandshakeData().getHttpHeaders().get("Cookie");
                answer(namespace, client, ackRequest, events.on(name, event, json, cookie));
            });
        }
        return this;
    }

    public SocketStandIn start() {
        server.start();
        return this;
    }

    /** "http://127.0.0.1:PORT": the app adds the namespace ("/live", "/qa") itself. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Pushes an event to every client in a room of a namespace (what the server sends unasked). */
    public void broadcast(String namespace, String room, String event, String json) {
        server.getNamespace(namespace).getRoomOperations(room).sendEvent(event, fromJson(json));
    }

    public void stop() {
        server.stop();
    }

    private static void answer(SocketIONamespace namespace, SocketIOClient client, AckRequest ackRequest, Answer answer) {
        if (answer == null) {
            return;
        }
        if (answer.room != null) {
            client.joinRoom(answer.room);
        }
        if (answer.ack != null && ackRequest.isAckRequested()) {
            ackRequest.sendAckData(fromJson(answer.ack));
        }
        for (String[] event : answer.toSender) {
            client.sendEvent(event[0], fromJson(event[1]));
        }
        for (String[] event : answer.toRoom) {
            namespace.getRoomOperations(event[0]).sendEvent(event[1], fromJson(event[2]));
        }
    }

    /**
     * The event data as JSON text. The app sends org.json objects, which arrive parsed, and Gson
     * objects, which its client sends as their JSON text.
     */
    private static String toJson(Object data) {
        try {
            return data instanceof String ? (String) data : JSON.writeValueAsString(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** JSON text as maps and lists, so that the client receives an object, not a string. */
    private static Object fromJson(String json) {
        try {
            return JSON.readValue(json, Object.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
