// Stand-in backend for tests and local runs: it serves the app's JSON API under /niucars-business/ on
// 127.0.0.1, keeps all state in memory and takes its starting data from a seed JSON file
// (stubs/backend/seed.json by default).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Backend {

    static final String BASE = "/niucars-business/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    /** Tables of the seed that hold records; everything else in the seed is read-only reference data. */
    static final String[] TABLES = {"users", "shops", "goods", "orders", "comments", "notices", "policies", "cars",
            "incomes", "withdrawals", "bondLogs", "bondOrders", "invites", "feedback"};

    /** Thrown by a handler: becomes {"code":"0","msg":...} (plus errorCode when given). */
    static class Fail extends RuntimeException {
        final String errorCode;

        Fail(String msg) {
            this(msg, null);
        }

        Fail(String msg, String errorCode) {
            super(msg);
            this.errorCode = errorCode;
        }
    }

    interface Handler {
        /** Returns the reply's data (a JsonElement, a String or null for none). */
        Object run(Call c);
    }

    static class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    /** A GET page or file: returns null when the path is not its own. */
    interface Page {
        Reply get(String path, Map<String, String> query);
    }

    static class Reply {
        final String type;
        final byte[] body;
        final int status;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Part {
        String name;
        String filename;
        String type;
        byte[] data;
    }

    /** One API request as the handlers see it. */
    static class Call {
        Backend b;
        String path;
        JsonObject body = new JsonObject();
        Map<String, String> form = new HashMap<>();
        List<Part> files = new ArrayList<>();
        JsonObject user;
        Headers out;
        String msg = "操作成功";

        /** The value of a body or form key as a string (numbers too), trimmed; null when missing. */
        String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString().trim();
            }
            String f = form.get(key);
            return f == null ? null : f.trim();
        }

        /** The value of key, or a failure with msg when it is missing or blank. */
        String need(String key, String msg) {
            String v = str(key);
            if (blank(v)) {
                throw new Fail(msg);
            }
            return v;
        }

        int num(String key, int def) {
            String v = str(key);
            try {
                return blank(v) ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A JSON array of strings; empty when missing. */
        List<String> strs(String key) {
            List<String> list = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonPrimitive()) {
                        list.add(x.getAsString());
                    }
                }
            }
            return list;
        }

        String uid() {
            return s(user, "id");
        }
    }

    private HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Page> pages = new ArrayList<>();

    // State, guarded by this.
    File seedFile;
    private String startSeed;
    JsonObject seed;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** mobile|yzmlx -> {code, time}; verified: mobile|yzmlx -> time of the passed check. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    private long seq = 100000;

    public static Backend start(int port, String seedPath) {
        try {
            Backend b = new Backend();
            b.load(new File(seedPath == null ? "stubs/backend/seed.json" : seedPath));
            b.startSeed = b.seedFile.getPath();
            AccountApi.register(b);
            ShopApi.register(b);
            GoodsApi.register(b);
            OrderApi.register(b);
            CarApi.register(b);
            Pages.register(b);
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.server.createContext("/", b::serve);
            b.server.setExecutor(Executors.newFixedThreadPool(4));
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start: " + e, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The latest SMS code made for that phone, or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Back to the seed's state: whatever was saved, sent or uploaded since is dropped. */
    public void reset() {
        reset(startSeed);
    }

    /** Starts again from another seed file. */
    public synchronized void reset(String seedPath) {
        tables.clear();
        tokens.clear();
        files.clear();
        fileTypes.clear();
        smsCodes.clear();
        lastCodes.clear();
        verified.clear();
        try {
            load(new File(seedPath));
        } catch (IOException e) {
            throw new IllegalStateException("seed could not be read: " + e, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend b = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Backend serving " + b.url());
    }

    void route(String path, boolean login, Handler h) {
        routes.put(path, new Route(login, h));
    }

    void page(Page p) {
        pages.add(p);
    }

    // ---- seed ----

    private void load(File file) throws IOException {
        seedFile = file.getAbsoluteFile();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // "{today}", "{today-3}", "{today+1}" stand for dates relative to the start of the server.
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
            m.appendReplacement(sb, day(days));
        }
        m.appendTail(sb);
        seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
        for (String t : TABLES) {
            List<JsonObject> list = new ArrayList<>();
            if (seed.has(t)) {
                for (JsonElement e : seed.getAsJsonArray(t)) {
                    list.add(e.getAsJsonObject());
                }
            }
            tables.put(t, list);
        }
        for (JsonObject u : table("users")) {
            if (!blank(s(u, "token"))) {
                tokens.put(s(u, "token"), s(u, "id"));
            }
        }
        // Seed pictures are plain coloured squares: "fjdz": "#RRGGBB".
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), png(Integer.parseInt(e.getValue().getAsString().substring(1), 16)));
                fileTypes.put(e.getKey(), "image/png");
            }
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                Reply r = null;
                synchronized (this) {
                    for (Page p : pages) {
                        r = p.get(path, query);
                        if (r != null) {
                            break;
                        }
                    }
                }
                if (r == null) {
                    r = new Reply(404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
                send(ex, r.status, r.type, r.body);
                return;
            }
            JsonObject reply;
            Route route = path.startsWith(BASE) ? routes.get(path.substring(BASE.length())) : null;
            if (!"POST".equals(ex.getRequestMethod()) || route == null) {
                reply = envelope("0", "接口不存在");
                sendJson(ex, 404, reply);
                return;
            }
            Call c = new Call();
            c.b = this;
            c.path = path.substring(BASE.length());
            c.out = ex.getResponseHeaders();
            byte[] raw = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(raw, ct, c);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    try {
                        c.body = JsonParser.parseString(text).getAsJsonObject();
                    } catch (RuntimeException e) {
                        sendJson(ex, 200, envelope("0", "请求参数格式错误"));
                        return;
                    }
                }
            }
            String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
            synchronized (this) {
                String uid = token == null ? null : tokens.get(token);
                c.user = uid == null ? null : find("users", "id", uid);
                if (route.login && c.user == null) {
                    reply = envelope("0", "登录已失效，请重新登录");
                    reply.addProperty("errorCode", "10001");
                } else {
                    try {
                        Object data = route.handler.run(c);
                        reply = envelope("1", c.msg);
                        if (data instanceof JsonElement) {
                            reply.add("data", (JsonElement) data);
                        } else if (data != null) {
                            reply.addProperty("data", data.toString());
                        }
                    } catch (Fail f) {
                        reply = envelope("0", f.getMessage());
                        if (f.errorCode != null) {
                            reply.addProperty("errorCode", f.errorCode);
                        }
                    }
                }
            }
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope("0", "服务器繁忙，请稍后再试"));
        } finally {
            ex.close();
        }
    }

    static JsonObject envelope(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
        return q;
    }

    /** Splits a multipart/form-data body into form fields and file parts. */
    private static void parseMultipart(byte[] raw, String contentType, Call c) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(raw, headEnd + 4, data, 0, data.length);
            Part p = new Part();
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            p.name = n.find() ? n.group(1) : "";
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            p.filename = f.find() ? f.group(1) : null;
            Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            p.type = t.find() ? t.group(1).trim() : "application/octet-stream";
            p.data = data;
            if (p.filename == null) {
                c.form.put(p.name, new String(data, StandardCharsets.UTF_8));
            } else {
                c.files.add(p);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- state helpers (call with the lock held) ----

    List<JsonObject> table(String name) {
        return tables.get(name);
    }

    JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : table(table)) {
            if (value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (value != null && value.equals(s(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    /** A serial number such as "BZJ20240101120000123". */
    String serial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq % 1000);
    }

    String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(user, "id"));
        return t;
    }

    /** The rule of the seed that decides an outside party's answer (review, close review, ...). */
    JsonObject rule(String name, String phone) {
        JsonObject rules = seed.has("rules") ? seed.getAsJsonObject("rules") : new JsonObject();
        JsonObject r = rules.has(name) ? rules.getAsJsonObject(name) : new JsonObject();
        if (phone != null && r.has("byPhone") && r.getAsJsonObject("byPhone").has(phone)) {
            return r.getAsJsonObject("byPhone").getAsJsonObject(phone);
        }
        return r.has("default") ? r.getAsJsonObject("default") : new JsonObject();
    }

    /**
     * Counts one more look at a pending record and returns the rule once the record has been seen
     * pending more than the rule's "after" times (then the caller applies it), else null.
     */
    JsonObject decide(String ruleName, JsonObject record, String counter, String phone) {
        JsonObject r = rule(ruleName, phone);
        int seen = record.has(counter) ? record.get(counter).getAsInt() : 0;
        record.addProperty(counter, seen + 1);
        int after = r.has("after") ? r.get("after").getAsInt() : 1;
        // In this stub no real outside party answers; the seed rule does. With the default after
        // of 1, the first look stores 1 in the counter and gives null. The second look finds seen
        // = 1 and returns the rule, provided it has a decision.
        return seen >= after && r.has("decision") ? r : null;
    }

    JsonObject setting() {
        return seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
    }

    String fileUrl(String fjdz) {
        return url() + "files/" + fjdz;
    }

    /** An image object {picydz, picslt, fileId} for a stored file path, or null when there is none. */
    JsonObject img(String fjdz) {
        if (blank(fjdz)) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("picydz", fileUrl(fjdz));
        o.addProperty("picslt", fileUrl(fjdz));
        o.addProperty("fileId", fjdz);
        return o;
    }

    String storeFile(String ext, String type, byte[] data) {
        String fjdz = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(fjdz, data);
        fileTypes.put(fjdz, type);
        return fjdz;
    }

    /** One page of rows: {records, total, size, current, pages}; page and size (or pageSize) from the body. */
    static JsonObject page(Call c, List<JsonObject> rows, Converter conv) {
        int page = Math.max(1, c.num("page", 1));
        int size = c.num("size", c.num("pageSize", 10));
        if (size <= 0) {
            size = 10;
        }
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            records.add(conv.convert(rows.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", rows.size());
        o.addProperty("size", size);
        o.addProperty("current", page);
        o.addProperty("pages", (rows.size() + size - 1) / size);
        return o;
    }

    interface Converter {
        JsonObject convert(JsonObject row);
    }

    /** Newest first, by createtime then id. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.sort(list, (a, b) -> {
            int c = sv(b, "createtime").compareTo(sv(a, "createtime"));
            return c != 0 ? c : Long.compare(idNum(b), idNum(a));
        });
        return list;
    }

    private static long idNum(JsonObject o) {
        try {
            return Long.parseLong(sv(o, "id").replaceAll("\\D", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- value helpers ----

    static String s(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String sv(JsonObject o, String key) {
        String v = s(o, key);
        return v == null ? "" : v;
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Copies the keys that src has. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k) && !src.get(k).isJsonNull()) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    /** Copies the given keys from the request into the record (only those sent). */
    static void put(JsonObject record, Call c, String... keys) {
        for (String k : keys) {
            JsonElement e = c.body.get(k);
            if (e != null && !e.isJsonNull()) {
                record.add(k, e.isJsonPrimitive() ? new JsonPrimitive(e.getAsString().trim()) : e.deepCopy());
            }
        }
    }

    static BigDecimal money(String v) {
        try {
            return blank(v) ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount from the request, or a failure with msg. */
    static BigDecimal amount(Call c, String key, String emptyMsg, String badMsg) {
        BigDecimal v = money(c.need(key, emptyMsg));
        if (v == null || v.signum() <= 0) {
            throw new Fail(badMsg);
        }
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    static void removeIf(List<JsonObject> list, String key, String value) {
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            if (value.equals(s(it.next(), key))) {
                it.remove();
            }
        }
    }

    /** A solid 64x64 PNG of one colour. */
    static byte[] png(int rgb) {
        int w = 64;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < w; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            dos.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(w);
            h.writeInt(w);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(dos, "IHDR", ihdr.toByteArray());
            chunk(dos, "IDAT", z.toByteArray());
            chunk(dos, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream dos, String type, byte[] data) throws IOException {
        dos.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        dos.write(t);
        dos.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        dos.writeInt((int) crc.getValue());
    }
}
