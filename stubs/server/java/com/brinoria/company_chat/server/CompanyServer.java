// Stand-in for the company server (and the EaseMob chat relay), which can't be had: a small working
// replacement on a loopback port, holding its data in memory, seeded from stubs/server/seed.json.
package com.brinoria.company_chat.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: binds 127.0.0.1, reads requests and routes them to the app endpoints
 * ({@link CompanyApi}, "Xxx.do"), the chat relay ({@link ChatRelay}, "/chat/..."), stored files
 * ("/files/..."), generated media ("/media/...") and, for absolute-form proxy requests, the video
 * sites ({@link VideoSites}).
 *
 * Start by hand: java -cp <classes>:gson-2.10.1.jar com.brinoria.company_chat.server.CompanyServer [port]
 * (port also from -Dserver.port, default 8080, 0 = a free one; seed file from -Dserver.seed).
 */
public class CompanyServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final List<String> log = new ArrayList<String>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger fileIds = new AtomicInteger();
    final CompanyApi api;
    final ChatRelay chat;
    final VideoSites videos;

    private CompanyServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // the seed names URLs of this server as {base}; the port is known only now
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        api = new CompanyApi(this, JsonParser.parseString(seed.replace("{base}", baseUrl)).getAsJsonObject());
        chat = new ChatRelay(this);
        videos = new VideoSites(this);
        // long polls block their thread, so every exchange gets its own (daemon) thread
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "company-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        log("Company server stand-in on " + baseUrl + " (seed " + seedPath + ")");
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed file of -Dserver.seed. */
    public static CompanyServer start(int port) {
        return start(port, System.getProperty("server.seed", "stubs/server/seed.json"));
    }

    public static CompanyServer start(int port, String seedPath) {
        try {
            return new CompanyServer(port, seedPath);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the company server: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The server's log lines so far, e.g. "SMS to 13800000001: code 123456" from the SMS stand-in. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    /**
     * Copies of what the server holds, oldest first. Kinds: users, tasks, task_receipts, evaluations,
     * evaluation_receipts, complaints, announcements, interests, reports, clicks, privilege_codes,
     * uploads, videos.
     */
    public List<JsonObject> records(String kind) {
        return api.records(kind);
    }

    void log(String line) {
        System.out.println(line);
        synchronized (log) {
            log.add(line);
        }
    }

    /** Keeps the bytes and answers the URL that serves them. */
    String storeFile(String name, byte[] bytes) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "-");
        String key = fileIds.incrementAndGet() + "-" + (safe.isEmpty() ? "file" : safe);
        files.put(key, bytes);
        String url = baseUrl + "files/" + key;
        api.record("uploads", obj("name", key, "url", url, "size", bytes.length));
        return url;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (uri.getHost() != null) {
                // absolute-form request: the app uses this server as its HTTP proxy for video sites
                reply = videos.handle(uri);
            } else {
                reply = route(ex, uri, body);
            }
        } catch (Exception e) {
            log("ERROR " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
            reply = Reply.json(obj("result", -1, "data", String.valueOf(e)));
            reply.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private Reply route(HttpExchange ex, URI uri, byte[] body) throws Exception {
        String path = uri.getPath();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(uri.getRawQuery(), params);
        if (!contentType.startsWith("multipart/") && !path.startsWith("/chat/file")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.startsWith("/files/")) {
            byte[] bytes = files.get(path.substring("/files/".length()));
            return bytes == null ? Reply.notFound() : new Reply("application/octet-stream", bytes);
        }
        if (path.startsWith("/media/")) {
            return videos.media(path.substring("/media/".length()));
        }
        if (path.startsWith("/chat/")) {
            return chat.handle(path.substring("/chat/".length()), params, body);
        }
        if (path.equals("/UploadRes.do")) {
            return upload(contentType, body);
        }
        if (path.endsWith(".do")) {
            JsonObject json = api.call(path.substring(1, path.length() - 3), params);
            return json == null ? Reply.notFound() : Reply.json(json);
        }
        return Reply.notFound();
    }

    /** UploadRes.do: multipart with parts "type" and "file" (the filename may be unquoted). */
    private Reply upload(String contentType, byte[] body) {
        // ISO-8859-1 maps bytes to chars one to one, so the file part can be cut out as text
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + contentType.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
        for (String part : text.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            String headers = headerEnd < 0 ? "" : new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("filename=\"?([^\";\r\n]*)").matcher(headers);
            if (name.find() && part.endsWith("\r\n")) {
                byte[] bytes = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                return Reply.json(obj("result", 0, "url", storeFile(name.group(1).trim(), bytes)));
            }
        }
        return Reply.json(obj("result", 1, "url", ""));
    }

    /** A JSON object from key, value, key, value...; values are JSON elements, numbers, booleans or text. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
            else o.addProperty(key, value == null ? null : value.toString());
        }
        return o;
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** One HTTP answer. */
    static final class Reply {
        int status = 200;
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement json) {
            return new Reply("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String type, String text) {
            return new Reply(type, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound() {
            Reply r = text("text/plain; charset=utf-8", "not found\n");
            r.status = 404;
            return r;
        }
    }

    /** The HTTP dispatcher thread keeps the program running until it is killed. */
    public static void main(String[] args) {
        start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080")));
    }
}
