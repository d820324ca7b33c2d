// Stand-in for the Twitter v1.1 API: a local HTTP server that answers
// GET /1.1/statuses/show.json?id=N with the file N.json from a folder (404 if there is none).
package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TwitterApiServer {
    private final File folder;
    private final HttpServer server;

    public TwitterApiServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/1.1/statuses/show.json", this::handleShow);
        server.start();
    }

    public static TwitterApiServer start(File folder, int port) throws IOException {
        return new TwitterApiServer(folder, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        InetAddress address = server.getAddress().getAddress();
        String host = address.getHostAddress();
        if (address instanceof Inet6Address) host = "[" + host + "]";
        return "http://" + host + ":" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handleShow(HttpExchange exchange) throws IOException {
        try {
            // No authentication is checked here, whereas Twitter's v1.1 API rejects requests that
            // lack it.
            if (!"GET".equals(exchange.getRequestMethod())
                    || !"/1.1/statuses/show.json".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "{\"errors\":[{\"code\":34,\"message\":\"Not found\"}]}");
                return;
            }
            // Only id is read: trim_user, include_entities and the other parameters are ignored,
            // and the file is served as stored. Twitter's API trims the user or drops the entities
            // when asked.
            Long id = parseId(exchange.getRequestURI().getRawQuery());
            File file = id == null ? null : new File(folder, id + ".json");
            if (file == null || !file.isFile()) {
                send(exchange, 404,
                        "{\"errors\":[{\"code\":144,\"message\":\"No status found with that ID.\"}]}");
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            send(exchange, 200, body);
        } finally {
            exchange.close();
        }
    }

    private static Long parseId(String query) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("id=")) {
                try {
                    return Long.parseLong(pair.substring(3));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: TwitterApiServer <folder> <port>; prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("Usage: TwitterApiServer <folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        TwitterApiServer server = start(new File(args[0]), port);
        System.out.println(server.getBaseUrl());
    }
}
