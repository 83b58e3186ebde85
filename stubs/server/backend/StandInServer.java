// Stand-in for the app's backend server (the HTTP API under ApiEndpoints, and the static and web
// pages the app loads), which can't be had here. Not part of the app: tests and the start run it.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import tools.crypto.EncryptUtils;

/**
 * A plain HTTP server on 127.0.0.1 that answers the app from a data folder, with the app's own
 * codec (EncryptUtils).
 * <ul>
 * <li>A request path P with a file {@code DATA/P.json} answers that file's text, the reply's
 * envelope {code, codemsg, data, nextPage, stamp}, encoded: e.g. /vmi-video-service/api/sync/data
 * answers {@code DATA/vmi-video-service/api/sync/data.json}.</li>
 * <li>A path with a file {@code DATA/P} (static and web paths, images) answers the file as it
 * is.</li>
 * <li>{@link #MONITOR_PATH} answers healthy (code 0).</li>
 * <li>Any other path answers an envelope with code 404 and a message.</li>
 * </ul>
 * Every answer is HTTP 200. The query string is ignored. Each request is recorded with its body
 * and header-encrypt-code header decoded (kept as sent when they do not decode).
 */
public class StandInServer {

    public static final String MONITOR_PATH = "/vmi-video-service/api/monitor";

    /** Code of the envelope answered for a path with no file. */
    public static final long NO_DATA_CODE = 404;

    /** A request the server received. */
    public static class Request {
        public final String method;
        public final String path;
        /** The body decoded; "" when empty. */
        public final String body;
        /** The header-encrypt-code header decoded; null when not sent. */
        public final String header;

        Request(String method, String path, String body, String header) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.header = header;
        }

        @Override
        public String toString() {
            return method + " " + path + " body=" + body + " header=" + header;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final List<Request> requests = new ArrayList<Request>();

    private StandInServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Starts the server on 127.0.0.1 at port (0 = a free port), answering from dataDir.
     */
    public static StandInServer start(int port, File dataDir) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StandInServer standIn = new StandInServer(httpServer, dataDir);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.answer(exchange);
            }
        });
        httpServer.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the base address to give the app. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public File getDataDir() {
        return dataDir;
    }

    /**
     * Writes the reply for path (e.g. "/vmi-video-service/api/loginWay"): the envelope JSON,
     * as the file DATA/path.json.
     */
    public void reply(String path, String envelopeJson) throws IOException {
        File file = new File(dataDir, path.substring(1) + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), envelopeJson.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests received so far, oldest first. */
    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** The latest request received for path, or null. */
    public Request lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String header = exchange.getRequestHeaders().getFirst("header-encrypt-code");
        synchronized (requests) {
            requests.add(new Request(exchange.getRequestMethod(), path, decoded(body), decoded(header)));
        }

        File file = path.contains("..") ? null : new File(dataDir, path.substring(1));
        if (MONITOR_PATH.equals(path)) {
            sendEnvelope(exchange, envelope(0, "ok"));
        } else if (file != null && file.isFile()) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            send(exchange, type != null ? type : "text/html; charset=UTF-8", Files.readAllBytes(file.toPath()));
        } else if (file != null && new File(dataDir, path.substring(1) + ".json").isFile()) {
            File json = new File(dataDir, path.substring(1) + ".json");
            sendEnvelope(exchange, new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        } else {
            sendEnvelope(exchange, envelope(NO_DATA_CODE, "no data for " + path));
        }
    }

    private static String envelope(long code, String codemsg) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", code);
        envelope.put("codemsg", codemsg);
        return envelope.toJSONString();
    }

    private static String decoded(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        String plain = EncryptUtils.decrypt(text);
        return plain != null ? plain : text;
    }

    private static void sendEnvelope(HttpExchange exchange, String json) throws IOException {
        send(exchange, "text/plain; charset=UTF-8", EncryptUtils.encrypt(json.trim()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Runs the server until the process is stopped. Arguments: [port (0 = free)] [data folder,
     * default stubs/server/data].
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer standIn = start(port, dataDir);
        System.out.println("Backend stand-in at " + standIn.getBaseUrl() + ", data from " + dataDir.getAbsolutePath());
    }
}
