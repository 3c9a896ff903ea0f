/*
 * A stand-in for the app's server, for runs and tests on this machine (the real one can't be had).
 * It answers the endpoints that the app's code calls (com.elritix.data.network.ApiService,
 * app.comment.CommentApi, the search calls and the offline H5 package request of app.offline) on
 * 127.0.0.1, in the JSON shapes that the app's Moshi models read: a success is the model's JSON
 * itself, a failure an HTTP error status with {"code", "desc"} (the app's ErrorModel).
 *
 * State lives in memory for the run, seeded from stubs/backend/data.json. Calls carry the token
 * that user.auto_register / the sign-ins return as "Authorization: Bearer <token>".
 *
 *   BackendServer s = BackendServer.start();   // free port; s.url is "http://127.0.0.1:<port>/"
 *   ...; s.stop();
 *   java -cp <classes> backend.BackendServer [port]   // prints the URL, runs until killed
 * System properties: backend.data (seed file), backend.log=true (one line per call),
 * backend.chapterContent=base64 (chapter text as Base64 instead of plain text).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class BackendServer {
    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:41234/"; what the app's base-URL setting takes. */
    public final String url;
    private final HttpServer server;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    interface Handler {
        Object handle(Req r);
    }

    /** One request: its parameters (query, form fields, multipart fields and the JSON body's top-level values) and its user. */
    static final class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        Object json;
        /** The multipart file parts by field name (e.g. "feedback_image[]"), their bytes in the order sent. */
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        String[] parts;
        String device = "";
        Store.User user;
        boolean badToken;

        Req(String path) {
            this.path = path;
        }

        String str(String k, String def) {
            String v = params.get(k);
            return v == null ? def : v;
        }

        int num(String k, int def) {
            String v = params.get(k);
            if (v == null || v.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, Store.BAD_REQUEST, "Bad value for " + k);
            }
        }

        /** A list from the JSON body (e.g. "chapter_id": [..]) or a comma-separated parameter. */
        List<Integer> ints(String k) {
            List<Integer> out = new ArrayList<>();
            Object v = json instanceof Map ? ((Map<?, ?>) json).get(k) : null;
            if (v instanceof List) {
                for (Object o : (List<?>) v) out.add(o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(o.toString()));
            } else if (params.get(k) != null) {
                for (String t : params.get(k).split(",")) if (!t.trim().isEmpty()) out.add(Integer.parseInt(t.trim()));
            }
            return out;
        }

        List<String> strings(String k) {
            List<String> out = new ArrayList<>();
            Object v = json instanceof Map ? ((Map<?, ?>) json).get(k) : null;
            if (v instanceof List) for (Object o : (List<?>) v) out.add(String.valueOf(o));
            return out;
        }

        Store.User user() {
            if (user == null) {
                if (badToken) throw new ApiError(401, Store.LOGIN_EXPIRED, "Your sign-in has expired, please sign in again");
                throw new ApiError(401, Store.LOGIN_REQUIRED, "Please sign in first");
            }
            return user;
        }
    }

    private BackendServer(HttpServer server, Path data) throws Exception {
        this.server = server;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.store = new Store(data, url);
        AccountHandlers.register(routes, store);
        BookHandlers.register(routes, store);
        server.createContext("/", this::serve);
    }

    /** Starts on a free port of 127.0.0.1, seeded from stubs/backend/data.json. */
    public static BackendServer start() {
        return start(0, Store.findData());
    }

    public static BackendServer start(int port, Path data) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer s = new BackendServer(http, data);
            http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The e-mail code last issued for this address by user.send_email (what the mail would carry), or null. */
    public String issuedEmailCode(String email) {
        synchronized (this) {
            return store.emailCodes.get(email.trim().toLowerCase());
        }
    }

    /**
     * Records a purchase token as issued for a paid purchase, so charge.google / charge.huawei
     * verify it. Only a billing stand-in that reports a paid purchase would call this; the one on
     * this machine answers unpaid, so in a normal run the set stays empty.
     */
    public void registerPaidPurchase(String purchaseToken) {
        synchronized (this) {
            store.paidPurchaseTokens.add(purchaseToken);
        }
    }

    /** Forgets a sign-in token, as the server does when a session expires: later calls with it answer 5003. */
    public void forgetToken(String token) {
        synchronized (this) {
            store.tokens.remove(token);
        }
    }

    /** The push id that firebase.upload_id stored for the user of this token, or null for an unknown token. */
    public String pushId(String token) {
        synchronized (this) {
            Integer id = store.tokens.get(token);
            return id == null ? null : store.users.get(id).pushId;
        }
    }

    /** What report.app_id recorded for this distinct id (gaid, oaid, from_channel, user_id), or null. */
    public Map<String, Object> reportedAppId(String distinctId) {
        synchronized (this) {
            return store.appIds.get(distinctId);
        }
    }

    /** The language user.setUserLang stored for the user of this token ("" none yet), or null for an unknown token. */
    public String userLang(String token) {
        synchronized (this) {
            Integer id = store.tokens.get(token);
            return id == null ? null : store.users.get(id).lang;
        }
    }

    /** The reading time report.reading added up for the user of this token, in seconds, or -1 for an unknown token. */
    public long readingSeconds(String token) {
        synchronized (this) {
            Integer id = store.tokens.get(token);
            return id == null ? -1 : store.users.get(id).readingSeconds;
        }
    }

    /** The reports kept so far (report.book_content, feedback.add_chapter_error, report.error_submit): their form values, "kind" (the path) and "user_id". */
    public List<Map<String, Object>> reports() {
        synchronized (this) {
            return new ArrayList<>(store.reports);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, Store.findData());
        System.out.println("backend stand-in listening on " + s.url);
        Thread.currentThread().join();
    }

    /** Requests being answered now, and when the last one was answered (System.nanoTime): tests wait until the app's calls settle. */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    public volatile long lastAnswered;

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.nanoTime();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^v1/", "");
            if (path.startsWith("covers/")) {
                out = cover(path);
                type = "image/png";
            } else if (path.startsWith("uploads/")) {
                synchronized (this) {
                    out = store.upload(path);
                }
                type = "image/jpeg";
            } else if (path.equals("packages/h5.zip")) {
                synchronized (this) {
                    out = store.h5Package();
                }
                type = "application/zip";
            } else if (path.startsWith("h5/")) {
                out = page(path.substring(3), ex.getRequestURI().getRawQuery());
                type = "text/html; charset=utf-8";
            } else {
                Req r = read(ex, path);
                String device = ex.getRequestHeaders().getFirst("Device-Uuid");
                r.device = device == null ? "" : device;
                Object result;
                synchronized (this) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) {
                        Integer id = store.tokens.get(auth.substring(7).trim());
                        r.user = id == null ? null : store.users.get(id);
                        r.badToken = id == null;
                    }
                    result = route(r);
                }
                out = Json.write(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = Json.write(Store.obj("code", e.code, "desc", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (NumberFormatException e) {
            status = 400;
            out = Json.write(Store.obj("code", Store.BAD_REQUEST, "desc", "Bad number: " + e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = Json.write(Store.obj("code", -2, "desc", "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("backend.log")) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(Req r) {
        Handler h = routes.get(r.path);
        String[] p = r.path.split("/");
        if (h == null && p.length == 3 && p[0].equals("chapter2")) h = routes.get("chapter2/{book_id}/{chapter_id}");
        if (h == null && p.length == 3 && p[0].equals("book") && p[2].equals("simple_chapters")) h = routes.get("book/{book_id}/simple_chapters");
        if (h == null) throw new ApiError(404, 404, "Unknown endpoint: " + r.path);
        r.parts = p;
        return h.handle(r);
    }

    private static Req read(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path);
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.contains("json") || text.trim().startsWith("{")) {
            if (!text.trim().isEmpty()) {
                try {
                    r.json = Json.parse(text);
                } catch (RuntimeException e) {
                    throw new ApiError(400, Store.BAD_REQUEST, "Malformed JSON body");
                }
            }
            if (r.json instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) r.json).entrySet()) {
                    Object v = e.getValue();
                    if (v != null && !(v instanceof Map) && !(v instanceof List)) {
                        r.params.put(e.getKey().toString(), v instanceof Double && (Double) v == Math.rint((Double) v)
                                ? String.valueOf(((Double) v).longValue()) : v.toString());
                    }
                }
            }
        } else if (ct.contains("multipart/form-data")) {
            String boundary = "--" + ct.replaceFirst(".*boundary=", "").replace("\"", "");
            // Read byte for byte (ISO-8859-1), so that file parts keep their bytes; fields are UTF-8 text.
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part.substring(0, sep));
                if (!m.find()) continue;
                String value = part.substring(sep + 4);
                byte[] bytes = value.substring(0, value.endsWith("\r\n") ? value.length() - 2 : value.length()).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, sep).contains("filename=")) r.files.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(bytes);
                else r.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        } else {
            form(text, r.params);
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** An H5 page of the seed's h5_pages (events, report forms): its title and text; {book} names the book of book_id. */
    private byte[] page(String name, String query) {
        Object p = ((Map<?, ?>) store.seed.getOrDefault("h5_pages", new HashMap<>())).get(name);
        if (p == null) throw new ApiError(404, 404, "No such page");
        Map<String, String> q = new HashMap<>();
        form(query, q);
        String book = "";
        synchronized (this) {
            Map<String, Object> b = q.containsKey("book_id") ? store.books.get(Integer.parseInt(q.get("book_id"))) : null;
            if (b != null) book = Store.s(b, "book_name");
        }
        return Store.html(Store.s(p, "title").replace("{book}", book), Store.s(p, "body").replace("{book}", book));
    }

    /** A plain one-colour cover for covers/{book_id}.png, its colour taken from the book id. */
    private byte[] cover(String path) throws IOException {
        int id;
        try {
            id = Integer.parseInt(path.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            throw new ApiError(404, 404, "No such cover");
        }
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((id * 0.137f) % 1f, 0.45f, 0.8f);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 90; x++) img.setRGB(x, y, y < 100 ? c.getRGB() : c.darker().getRGB());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }
}
