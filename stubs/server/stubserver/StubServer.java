// Stand-in for the app's backend (S10APP API, community host, video-call helpers): HTTP on 127.0.0.1, state in memory.
package stubserver;

import com.google.gson.GsonBuilder;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: {@code StubServer s = new StubServer(0); int port = s.start(); ... s.stop();} (0 picks a free port).
 * Point the app at {@link #baseUrl()} (the {@code default_url} pref and the {@code BaseUrl} fields).
 * Run alone: {@code java -cp <test classpath> stubserver.StubServer [port]} (or -Dstubserver.port=N;
 * -Dstubserver.mqtt=tcp://127.0.0.1:PORT publishes its push notices to that broker).
 */
public class StubServer {

    private static final Pattern OP = Pattern.compile("^(?:/app/([^/]+))?/S10(?:APP|PHONEINFO)/(\\w+)$");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final int wantedPort;
    private HttpServer http;
    private ExecutorService pool;
    private int port;
    /** The state; tests may read it or seed it directly. */
    public final Backend backend = new Backend();

    public StubServer(int port) {
        wantedPort = port;
    }

    public int start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool = Executors.newCachedThreadPool());
        http.start();
        port = http.getAddress().getPort();
        backend.baseUrl = baseUrl();
        Backend.log("listening on " + baseUrl());
        return port;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0)).start();
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            p.keySet().removeIf(k -> k.startsWith("KEY_NEW_SIGN") || k.matches("sign2?|sign_flag|timestamppp|language"));
            Backend.log(ex.getRequestMethod() + " " + path + " " + p + (files.isEmpty() ? "" : " files=" + files.keySet()));
            Matcher m = OP.matcher(path);
            out = m.matches() ? backend.call(m.group(2), m.group(1), p, files)
                    : path.startsWith("/__stub/") ? backend.stub(path.substring(8), p)
                    : path.startsWith("/file/") ? backend.files.get(path.substring(6))
                    : backend.other(path.substring(1), p, files);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Backend.m("status", 0, "message", "stub error: " + e);
        }
        int code = out == null ? 404 : out == Backend.NOT_IMPLEMENTED ? 501 : 200;
        byte[] bytes = out instanceof byte[] ? (byte[]) out : out instanceof String ? ((String) out).getBytes(StandardCharsets.UTF_8)
                : new GsonBuilder().disableHtmlEscaping().create().toJson(out == null ? Backend.m("status", 0, "message", "not found") : out)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream"
                : out instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            p.put(k, k.endsWith("[]") && p.containsKey(k) ? p.get(k) + "," + v : v);     // a list field (ids[]) repeats
        }
    }

    /** Text parts become parameters; a part with a file name or a non-text type is kept as a file. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("(\r\n)?--" + Pattern.quote(boundary) + "(--)?\r\n")) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            data = data.replaceFirst("\r\n--" + Pattern.quote(boundary) + "--\r?\n?$", "");
            Matcher n = NAME.matcher(head);
            if (!n.find()) continue;
            String ct = head.toLowerCase().replaceAll("(?s).*content-type:\\s*([^\r\n;]*).*", "$1");
            boolean text = !FILENAME.matcher(head).find() && (ct.equals(head.toLowerCase()) || ct.startsWith("text/") || ct.startsWith("multipart/form-data"));
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (text) p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            else files.put(files.containsKey(n.group(1)) ? n.group(1) + files.size() : n.group(1), bytes);
        }
    }
}
