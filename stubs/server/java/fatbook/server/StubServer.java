// Stand-in for the app's backend (stubs/server): one small program, on loopback only, serving every
// endpoint the app calls (catalog/endpoints.md) in the envelope ApiClient parses, the pages under
// apiHost, the Qiniu SDK's form upload and the files it stores, and the socket.io chat (Chat).
package fatbook.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** An answer with code > 0, which the app turns into ApiError(code, msg). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, Pattern path, Handler handler) {}

    /** One API call: path parameters, JSON body (CommonParams and the request's own fields) and caller. */
    static final class Req {
        final List<String> params = new ArrayList<>();
        final Map<String, String> query;
        final JSONObject body;
        final String token;
        final Model.User viewer;

        Req(Map<String, String> query, JSONObject body, String token, Model.User viewer) {
            this.query = query;
            this.body = body;
            this.token = token;
            this.viewer = viewer;
        }

        Model.User me() {
            if (viewer == null) {
                throw new Fail(401, "请先登录");
            }
            return viewer;
        }

        int id(int i) {
            try {
                return Integer.parseInt(params.get(i));
            } catch (NumberFormatException e) {
                throw new Fail(404, "不存在: " + params.get(i));
            }
        }

        String str(String key) {
            String s = body.getString(key);
            return s == null ? null : s.trim();
        }

        /** The caller's position: CommonParams device or location, else the last one it reported. */
        double[] pos() {
            for (String key : new String[]{"device", "location"}) {
                JSONObject o = body.getJSONObject(key);
                if (o != null && o.get("latitude") != null && o.get("longitude") != null) {
                    return new double[]{o.getDoubleValue("latitude"), o.getDoubleValue("longitude")};
                }
            }
            return viewer == null ? null : viewer.pos;
        }
    }

    final Model model;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final Chat chat;

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("apiHost=" + server.apiHost());
        System.out.println("chatHost=" + server.chatHost());
    }

    public static StubServer start(int httpPort, int chatPort) {
        try {
            return new StubServer(httpPort, chatPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int httpPort, int chatPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        model = new Model(apiHost());
        new Routes(this);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
        if (chatPort == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, loopback)) {
                chatPort = free.getLocalPort();
            }
        }
        chat = new Chat(model, chatPort);
    }

    public String apiHost() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String chatHost() {
        return "http://127.0.0.1:" + chat.port;
    }

    public void stop() {
        chat.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    /** For tests only (no HTTP route reaches it): the deposit is paid only when a test says so. */
    public void markDepositPaid(int userId) {
        synchronized (model) {
            model.users.get(userId).deposit = true;
        }
    }

    /** For tests only (no HTTP route reaches it): a system notice (channel 5) to a user, as the operators send one. */
    public void addSystemNotice(int userId, String title, String content) {
        synchronized (model) {
            model.notice(userId, 5, 0, title, content, null);
        }
    }

    Chat chat() {
        return chat;
    }

    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, Pattern.compile(template.replaceAll("\\{\\w+}", "([^/]+)")), handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (method.equals("POST") && type != null && type.startsWith("multipart/form-data")) {
                upload(ex, type, body);
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                Model.Attachment a;
                synchronized (model) {
                    a = model.files.get(path.substring("/files/".length()));
                }
                if (a == null || a.data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, a.mime, a.data);
                }
            } else if (method.equals("GET") && path.startsWith("/book/")) {
                page(ex, path, query);
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String json = api(method, path, query, auth, new String(body, StandardCharsets.UTF_8));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private String api(String method, String path, Map<String, String> query, String auth, String body) {
        JSONObject out = new JSONObject(true);
        try {
            JSONObject json = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equals(method) && m.matches()) {
                    synchronized (model) {
                        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                        Integer userId = token == null ? null : model.tokens.get(token);
                        Req r = new Req(query, json, token, userId == null ? null : model.users.get(userId));
                        for (int i = 1; i <= m.groupCount(); i++) {
                            r.params.add(m.group(i));
                        }
                        out.fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("data", route.handler.handle(r));
                        return JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
                    }
                }
            }
            throw new Fail(404, "没有这个接口: " + method + " " + path);
        } catch (Fail f) {
            return JSON.toJSONString(out.fluentPut("code", f.code).fluentPut("msg", f.getMessage()));
        } catch (RuntimeException e) {
            return JSON.toJSONString(out.fluentPut("code", 500).fluentPut("msg", String.valueOf(e)));
        }
    }

    /** The Qiniu SDK's form upload (FormUploader): multipart fields token, key and file. */
    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> partTypes = new HashMap<>();
        byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, boundary, 0); at >= 0; ) {
            int next = indexOf(body, boundary, at + boundary.length);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
                partTypes.put(name.group(1), ctype.find() ? ctype.group(1) : null);
            }
            at = next;
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        Model.Attachment a;
        synchronized (model) {
            a = key == null ? null : model.files.get(key);
            // Unlike Qiniu, which checks a signed upload policy in the token, this stub accepts an
            // upload only when the key already names an attachment in the model and the token part
            // equals that attachment's stored token exactly.
            if (a != null && a.token.equals(token) && parts.containsKey("file")) {
                a.data = parts.get("file");
                if (partTypes.get("file") != null) {
                    a.mime = partTypes.get("file");
                }
            }
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if (a == null || a.data == null || !a.token.equals(token)) {
            send(ex, 401, "application/json", "{\"error\":\"bad token or key\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String hash;
        try {
            // Qiniu answers with its own etag as the hash, a URL-safe Base64 of a prefix byte plus
            // SHA-1 for small files, whereas this stub returns the plain lowercase hex SHA-1 of
            // the stored bytes.
            hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(a.data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, "application/json", JSON.toJSONString(Model.obj("key", key, "hash", hash)).getBytes(StandardCharsets.UTF_8));
    }

    /** Pages under apiHost: /book/app.html?type=service|aboutus and /book/share.html?id=. */
    private void page(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String text = null;
        if (path.equals("/book/app.html") && "service".equals(query.get("type"))) {
            text = "用户服务条款：使用本应用即表示您同意在借读、交换和赠送图书时诚信守约，并对自己发布的内容负责。";
        } else if (path.equals("/book/app.html") && "aboutus".equals(query.get("type"))) {
            text = "关于我们：Fatbook 让身边的书友互相借读、交换和赠送图书。";
        } else if (path.equals("/book/share.html")) {
            synchronized (model) {
                Model.Book b = query.getOrDefault("id", "").matches("\\d+") ? model.books.get(Integer.parseInt(query.get("id"))) : null;
                text = b == null || b.status == 9 ? null : "《" + b.title + "》" + b.author + " —— 在 Fatbook 上" + Model.purpose(b.kind) + "。";
            }
        }
        if (text == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Fatbook</title></head><body><p>"
                + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
