// Part of the shop-server stand-in (stubs/server): the HTTP server that answers the app's paths.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's server, which can't be had: a small working replacement on the JDK's
 * HTTP server and Gson, run in-process on a free loopback port by the tests and the start command.
 * It answers the paths the app's UrlConstant/WebConstant name, reads the form and multipart fields
 * Api.java sends, checks the token header where the app expects a login (code 99), and does the
 * real work on an in-memory Store seeded from stubs/server/data.json. Replies have the
 * {code, msg, data} shape the app's BaseBean/BaseListBean/BasetTwoBean read.
 */
public class ShopServer {

    /** One request as the routes see it. */
    public static class Request {
        public final String path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String token;
        public String reqType;
        /** The logged-in user, or null when no valid token came. */
        public JsonObject user;

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            return form.get(name);
        }

        public String get(String name, String fallback) {
            String v = form.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(form.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public double getDouble(String name, double fallback) {
            try {
                return Double.parseDouble(form.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** A path's handler: returns the whole reply (see ok/fail), or a String of HTML. */
    public interface Route {
        Object handle(Request req);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static ShopServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    public final Store store;
    /** How often each path was asked for, for tests of calls whose replies show nothing. */
    public final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();
    private final String base;

    private ShopServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Starts the server once per JVM and points the app at it through the server.url setting, which
     * ServerEnvironment reads when it is first loaded. Later calls return the running one.
     */
    public static synchronized ShopServer start() {
        if (running == null) {
            try {
                running = new ShopServer(Store.load());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", running.base);
            Routes.registerAll(running);
        }
        return running;
    }

    /** This server's address, ending with "/" (server.url itself has none, like the app's own address). */
    public String url() {
        return base + "/";
    }

    /** Registers a handler for the path of one of the app's URL constants. */
    public void on(String appUrl, boolean login, Route route) {
        String path = URI.create(appUrl).getPath().replaceAll("/+", "/");
        routes.put(path, route);
        needsLogin.put(path, login);
    }

    public static JsonObject ok(Object data) {
        return reply(0, "成功", data);
    }

    public static JsonObject fail(String msg) {
        return reply(1, msg, null);
    }

    public static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/img/")) {
                byte[] up = store.uploaded(path);
                send(ex, 200, path.endsWith(".png") || up == null ? "image/png" : "image/jpeg", up != null ? up : placeholder(path));
                return;
            }
            Request req = new Request(path);
            parseQuery(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req);
            }
            req.token = ex.getRequestHeaders().getFirst("token");
            req.reqType = ex.getRequestHeaders().getFirst("Req-Type");
            req.user = store.userByToken(req.token);
            Route route = routes.get(path);
            hits.merge(path, 1, Integer::sum);
            Object out;
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (Boolean.TRUE.equals(needsLogin.get(path)) && req.user == null) {
                out = reply(99, "请先登录", null);
            } else {
                synchronized (store) {
                    out = route.handle(req);
                }
            }
            if (Boolean.getBoolean("shop.log")) {
                System.out.println("[shop] " + path + " " + req.form + " -> " + (out instanceof String ? "html" : GSON.toJson(out)));
            }
            if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(reply(500, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Request req) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Request req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                req.files.put(name.group(1), bytes);
                req.fileNames.put(name.group(1), file.group(1));
            } else {
                req.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A small plain picture for any /img/ path, its colour taken from the name. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
