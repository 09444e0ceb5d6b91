// Stands in for the app's REST server (.../apiv3/) and the Google Maps web APIs: one in-memory store on a local port.
// Served by okhttp's MockWebServer, which, like Google's servers, takes the request line as sent (a raw "|" in a query too).
package com.torvirel.lylf.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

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
    private MockWebServer http;
    /** MockWebServer logs every request at INFO; held here so the level stays set. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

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
        LOG.setLevel(Level.WARNING);
        http = new MockWebServer();
        http.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return serve(request); }
        });
        http.start(InetAddress.getByName("127.0.0.1"), port);
        return http.getPort();
    }

    public void stop() {
        try { http.shutdown(); } catch (IOException e) { throw new RuntimeException(e); }
    }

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

    private MockResponse serve(RecordedRequest ex) {
        Object out;
        int status = 200;
        try {
            Req r = new Req();
            r.host = "http://" + ex.getHeader("Host");
            String target = ex.getPath();
            int q = target.indexOf('?');
            String path = decode(q < 0 ? target : target.substring(0, q));
            int api = path.indexOf("/apiv3/");
            path = api >= 0 ? path.substring(api + 7) : path;
            Handler h = match(ex.getMethod(), path, r.args);
            if (h == null) throw new Fail(404, "No such endpoint: " + ex.getMethod() + " " + path);
            parseQuery(q < 0 ? null : target.substring(q + 1), r.params);
            byte[] body = ex.getBody().readByteArray();
            String ctype = ex.getHeader("Content-Type");
            if (ctype != null && ctype.startsWith("multipart/")) parseMultipart(body, ctype.substring(ctype.indexOf("boundary=") + 9), r);
            else parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            synchronized (store) { out = h.handle(r); }
        } catch (Fail f) {
            status = f.status;
            out = Store.map("response_code", "failure", "response_msg", f.getMessage());
        } catch (RuntimeException | IOException e) {
            status = 400;
            out = Store.map("response_code", "failure", "response_msg", "Bad request: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        MockResponse reply = new MockResponse().setResponseCode(status).setHeader("Content-Type", raw.type).setBody(new Buffer().write(raw.body));
        // MockWebServer keeps a connection open unless told; a client asking to close gets the close it asked for.
        return "close".equalsIgnoreCase(ex.getHeader("Connection")) ? reply.setHeader("Connection", "close").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END) : reply;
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
}
