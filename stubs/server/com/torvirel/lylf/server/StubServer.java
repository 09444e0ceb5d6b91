// Stands in for the app's REST server (.../apiv3/) and the Google Maps web APIs: one in-memory store on a local port.
package com.torvirel.lylf.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** A failed request: answered with this HTTP status and the app's error object. */
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String msg) { super(msg); this.status = status; }
    }

    /** One request: path wildcards in args, form/query/multipart fields in params, image parts in files. */
    static class Req {
        String host;
        final List<String> args = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String name) { String v = params.get(name); return v == null ? "" : v; }
        String need(String name) {
            String v = get(name).trim();
            if (v.isEmpty()) throw new Fail(400, name + " is required");
            return v;
        }
    }

    /** A reply: a Map/List is sent as JSON, a Raw as it is. */
    interface Handler { Object handle(Req r); }

    static class Raw {
        final String type; final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;

    public StubServer() {
        store = new Store(Paths.get(System.getProperty("lylf.seed", "stubs/server/seed.json")));
        AppRoutes.register(this);
        MapsRoutes.register(this);
        ForumRoutes.register(this);
        MoreRoutes.register(this);
    }

    /** method and a path under /apiv3/ (or an absolute one starting with "/"); "*" matches one segment. */
    void route(String method, String path, Handler h) { routes.put(method + " " + path, h); }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() { http.stop(0); }

    /** For tests: one server per JVM on the port named by -Dlylf.server, or on a free port that it then names there. */
    public static synchronized void startForTests() throws IOException {
        String url = System.getProperty("lylf.server");
        if (url == null) System.setProperty("lylf.server", "http://127.0.0.1:" + new StubServer().start(0));
        else try { new StubServer().start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1))); } catch (BindException alreadyRunning) { }
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + " (run the app with -Dlylf.server=http://127.0.0.1:" + port + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = new Req();
            r.host = "http://" + ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath();
            int api = path.indexOf("/apiv3/");
            path = api >= 0 ? path.substring(api + 7) : path;
            Handler h = match(ex.getRequestMethod(), path, r.args);
            if (h == null) throw new Fail(404, "No such endpoint: " + ex.getRequestMethod() + " " + path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.startsWith("multipart/")) parseMultipart(body, ctype.substring(ctype.indexOf("boundary=") + 9), r);
            else parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            synchronized (store) { out = h.handle(r); }
        } catch (Fail f) {
            status = f.status;
            out = Store.map("response_code", "failure", "response_msg", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = Store.map("response_code", "failure", "response_msg", "Bad request: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    private Handler match(String method, String path, List<String> args) {
        String[] segs = trim(path).split("/", -1);
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(method + " ")) continue;
            String[] tpl = trim(key.substring(method.length() + 1)).split("/", -1);
            if (tpl.length != segs.length) continue;
            List<String> found = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < tpl.length && ok; i++) {
                if (tpl[i].equals("*")) found.add(decode(segs[i]));
                else ok = tpl[i].equals(segs[i]);
            }
            if (ok) { args.addAll(found); return e.getValue(); }
        }
        return null;
    }

    private static String trim(String p) { return p.endsWith("/") ? p.substring(0, p.length() - 1) : p; }

    private static String decode(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); } catch (Exception e) { return s; }
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) into.put(URLDecoder.decode(kv, "UTF-8"), "");
            else into.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String content = part.substring(sep + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.toLowerCase().contains("content-type: image/")) r.files.put(name, bytes);
            else r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
