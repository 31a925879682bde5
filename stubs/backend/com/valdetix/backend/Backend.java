// Part of the stand-in for the app's backend, which can't be had: a small working server that answers the app's
// SOAP and upload calls from an in-memory Store (every method the app's InterfaceConstant names).
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The frame of the stand-in backend: HTTP server on 127.0.0.1, SOAP parsing/formatting, multipart uploads (files are
 * stored and served under /files/), static-ish pages under /pages/, the method registry with the token check, and the
 * error replies. Services (MemberService, ProductService, OrderService, ActivityService, MerchantService,
 * BranchService, StatService) register their methods in their constructors.
 *
 * Start: {@code java -cp <classes>:<gson.jar> com.valdetix.backend.Backend [port]} (port from args[0], else system
 * property backend.port, else 8899). Tests: {@code Backend b = Backend.start(0); ... b.stop();}
 * Data: system property backend.data, else stubs/backend/data (relative to the working directory), else data.
 * Set system property backend.quiet=true to silence the per-call log line (the SMS line is always printed).
 */
public class Backend {

    /** Registry key of the multipart uploads (/servlet/v2.0/&lt;method&gt;). SOAP services use their file name, e.g. "member.ws". */
    public static final String UPLOAD = "servlet";
    public static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String WS_NS = "http://ws.service.example";

    /** One backend method. Return the reply object (retFlag 1 is added when missing); throw {@link Fail} to refuse. */
    public interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    /** One page under /pages/: query parameters (decoded) and the base URL (http://host:port) -> HTML. */
    public interface Page {
        String render(Map<String, String> query, String base) throws Exception;
    }

    /** Thrown by a handler to answer {"retFlag":0,"retMsg":message}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fail(String message) {
            super(message);
        }
    }

    private static final class Entry {
        final Handler handler;
        final boolean open;

        Entry(Handler handler, boolean open) {
            this.handler = handler;
            this.open = open;
        }
    }

    private final Map<String, Map<String, Entry>> registry = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Store store;
    private final Path dataDir;
    private final Path uploadDir;
    private final boolean quiet;
    private HttpServer server;
    private ExecutorService executor;

    // ------------------------------------------------------------------------------------------------ life cycle

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8899);
        Backend b = start(port);
        System.out.println("Backend listening on http://127.0.0.1:" + b.port() + " (data " + b.dataDir + ")");
    }

    /** Starts a backend with a fresh copy of the seed data; port 0 = any free port. */
    public static Backend start(int port) {
        return start(port, findDataDir());
    }

    /** Starts a backend on the given data folder (holding seed.json and files/); port 0 = any free port. */
    public static Backend start(int port, Path dataDir) {
        try {
            Backend b = new Backend(dataDir);
            b.listen(port);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend start failed: " + e, e);
        }
    }

    public Backend(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.store = Store.load(dataDir);
        this.uploadDir = Files.createTempDirectory("backend-uploads");
        this.quiet = Boolean.getBoolean("backend.quiet");
        new MemberService(this);
        new ProductService(this);
        new OrderService(this);
        new ActivityService(this);
        new MerchantService(this);
        new BranchService(this);
        new StatService(this);
    }

    static Path findDataDir() {
        String prop = System.getProperty("backend.data");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop).toAbsolutePath();
        }
        for (String candidate : new String[]{"stubs/backend/data", "data", "../data", "../../stubs/backend/data"}) {
            Path p = Paths.get(candidate);
            if (Files.isRegularFile(p.resolve("seed.json"))) {
                return p.toAbsolutePath().normalize();
            }
        }
        throw new IllegalStateException("seed.json not found: run from the project folder or set -Dbackend.data=<dir>");
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2.0/", this::serveSoap);
        server.createContext("/servlet/v2.0/", this::serveUpload);
        server.createContext("/files/", this::serveFile);
        server.createContext("/pages/", this::servePage);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        try (var files = Files.list(uploadDir)) {
            for (Path f : files.collect(Collectors.toList())) {
                Files.deleteIfExists(f);
            }
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
            // best effort
        }
    }

    public Store store() {
        return store;
    }

    public Path dataDir() {
        return dataDir;
    }

    public Path uploadDir() {
        return uploadDir;
    }

    // ------------------------------------------------------------------------------------------------ registry

    /** Registers a method that needs a live login (memberId + token). service = "member.ws", ... or {@link #UPLOAD}. */
    public void register(String service, String method, Handler handler) {
        registry.computeIfAbsent(service, k -> new HashMap<>()).put(method, new Entry(handler, false));
    }

    /** Registers a method without the token check (Call.user is still set when a valid login comes along). */
    public void registerOpen(String service, String method, Handler handler) {
        registry.computeIfAbsent(service, k -> new HashMap<>()).put(method, new Entry(handler, true));
    }

    /** Registers a page served at /pages/&lt;name&gt;. */
    public void page(String name, Page page) {
        pages.put(name, page);
    }

    /** Every registered method, "service/method", sorted (for checks). */
    public List<String> methods() {
        List<String> all = new ArrayList<>();
        registry.forEach((s, m) -> m.keySet().forEach(n -> all.add(s + "/" + n)));
        Collections.sort(all);
        return all;
    }

    /**
     * Runs one call: looks the method up, checks the token, runs the handler, turns failures into retFlag 0.
     * Public so tests may call methods without HTTP; base = "http://host:port" used for file URLs.
     */
    public JsonObject dispatch(String service, String method, JsonObject params, List<String> files, String base) {
        JsonObject p = params == null ? new JsonObject() : params;
        JsonObject reply;
        Store.User user;
        synchronized (store) {
            user = store.userByToken(Call.text(p.get("memberId")), Call.text(p.get("token")));
            Entry entry = registry.getOrDefault(service, Collections.emptyMap()).get(method);
            if (entry == null) {
                reply = fail("未知接口 " + method);
            } else if (!entry.open && user == null) {
                reply = fail("登录失效");
                reply.addProperty("signStatus", "0");
            } else {
                try {
                    Call c = new Call(this, service, method, p, user, files == null ? List.of() : files, base);
                    reply = entry.handler.handle(c);
                    if (reply == null) {
                        reply = ok();
                    }
                    if (!reply.has("retFlag")) {
                        reply.addProperty("retFlag", 1);
                    }
                } catch (Fail f) {
                    reply = fail(f.getMessage());
                } catch (Exception | AssertionError e) {
                    e.printStackTrace();
                    reply = fail(e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        }
        if (!quiet) {
            String flag = reply.has("retFlag") ? reply.get("retFlag").getAsString() : "?";
            String msg = reply.has("retMsg") ? " " + reply.get("retMsg").getAsString() : "";
            System.out.println("CALL " + service + "/" + method + " user=" + (user == null ? "-" : user.userId)
                    + " -> " + flag + msg);
        }
        return reply;
    }

    // ------------------------------------------------------------------------------------------------ JSON helpers

    /** {"retFlag":1} */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("retFlag", 1);
        return o;
    }

    /** {"retFlag":0,"retMsg":msg} */
    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("retFlag", 0);
        o.addProperty("retMsg", msg);
        return o;
    }

    /** {"retFlag":1, k1:v1, k2:v2, ...} built with {@link #put}. */
    public static JsonObject ok(Object... kv) {
        JsonObject o = ok();
        put(o, kv);
        return o;
    }

    /** A plain object {k1:v1, ...} (no retFlag), values converted by {@link #json}. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        put(o, kv);
        return o;
    }

    public static JsonObject put(JsonObject o, Object... kv) {
        if (kv.length % 2 != 0) {
            throw new IllegalArgumentException("key/value pairs expected");
        }
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    /**
     * Converts a value for a reply: null -> "" (VO strings are never null), String as is, BigDecimal -> money text
     * "12.50", other numbers -> JSON numbers, Boolean -> JSON boolean, Collection -> array, JsonElement as is,
     * anything else -> its toString().
     */
    public static JsonElement json(Object v) {
        if (v == null) {
            return new JsonPrimitive("");
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof BigDecimal) {
            return new JsonPrimitive(Store.money((BigDecimal) v));
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(json(item));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** A JSON array of the mapped items. */
    public static <T> JsonArray arr(Collection<T> items, java.util.function.Function<T, ? extends JsonElement> mapper) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(mapper.apply(t));
        }
        return a;
    }

    // ------------------------------------------------------------------------------------------------ the call

    /** One incoming call: params, the logged-in user (may be null only for open methods), uploaded files, base URL. */
    public static class Call {
        public final Backend backend;
        public final Store store;
        public final String service;
        public final String method;
        public final JsonObject p;
        public final Store.User user;
        /** Stored names of the uploaded files (in the order received); URL via {@link #url}. */
        public final List<String> files;
        /** http://host:port as the app addressed us; prefix of every URL we hand out. */
        public final String base;

        public Call(Backend backend, String service, String method, JsonObject p, Store.User user, List<String> files,
                    String base) {
            this.backend = backend;
            this.store = backend.store;
            this.service = service;
            this.method = method;
            this.p = p;
            this.user = user;
            this.files = files;
            this.base = base;
        }

        static String text(JsonElement e) {
            if (e == null || e.isJsonNull()) {
                return null;
            }
            if (e.isJsonPrimitive()) {
                String s = e.getAsString();
                return "null".equals(s) ? null : s;
            }
            return e.toString();
        }

        /** Param as text: numbers become text ("12"), null/absent -> null, "null" -> null. */
        public String str(String key) {
            String s = text(p.get(key));
            if (s != null && s.matches("-?\\d+\\.0+") && p.get(key).isJsonPrimitive()
                    && p.get(key).getAsJsonPrimitive().isNumber()) {
                s = s.substring(0, s.indexOf('.'));
            }
            return s;
        }

        /** Param as trimmed text, never null ("" when absent). */
        public String s(String key) {
            String v = str(key);
            return v == null ? "" : v.trim();
        }

        /** Param as int: numbers or numeric text; null/absent/garbage -> 0. */
        public int num(String key) {
            String v = s(key);
            if (v.isEmpty()) {
                return 0;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                try {
                    return (int) Double.parseDouble(v);
                } catch (NumberFormatException e2) {
                    return 0;
                }
            }
        }

        /** Param as money (BigDecimal); absent/garbage -> null. */
        public BigDecimal dec(String key) {
            String v = s(key);
            if (v.isEmpty()) {
                return null;
            }
            try {
                return new BigDecimal(v);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** True when the param is present and not empty text. */
        public boolean has(String key) {
            return !s(key).isEmpty();
        }

        /** True when the param is present, not empty and not "0" (the app's "zero" id). */
        public boolean hasId(String key) {
            return Store.notZero(s(key));
        }

        /** Required text param: trimmed, else {@link Fail} with the message. */
        public String req(String key, String message) {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Fail(message);
            }
            return v;
        }

        /** Param as a JSON array: an array, or JSON text of one (uploads send lists as text); else empty. */
        public JsonArray array(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) {
                return new JsonArray();
            }
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            String t = e.getAsString().trim();
            if (t.isEmpty()) {
                return new JsonArray();
            }
            try {
                JsonElement parsed = JsonParser.parseString(t);
                return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            } catch (RuntimeException ex) {
                throw new Fail("参数格式错误: " + key);
            }
        }

        /** Comma list param ("12,15") as ids, blanks dropped. */
        public List<String> ids(String key) {
            List<String> out = new ArrayList<>();
            for (String part : s(key).split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
            return out;
        }

        /** The page of the list for params currPage (1-based, default 1) and pageSize (default 20). */
        public <T> List<T> page(List<T> list) {
            int size = num("pageSize");
            return Store.page(list, Math.max(1, num("currPage")), size <= 0 ? 20 : size);
        }

        /** The logged-in user or {@link Fail} (for open methods that need one). */
        public Store.User me() {
            if (user == null) {
                throw new Fail("请先登录");
            }
            return user;
        }

        /** Refuses unless the caller's type is one of the given ("0".."3"). */
        public Store.User requireType(String... types) {
            Store.User u = me();
            for (String t : types) {
                if (t.equals(u.type)) {
                    return u;
                }
            }
            throw new Fail("无权限操作");
        }

        /** Absolute URL of a stored file name ("" for none; absolute URLs are kept). */
        public String url(String name) {
            if (name == null || name.isEmpty()) {
                return "";
            }
            if (name.startsWith("http://") || name.startsWith("https://")) {
                return name;
            }
            return base + "/files/" + name;
        }

        /** Comma-joined absolute URLs of stored file names ("" for none). */
        public String urls(List<String> names) {
            if (names == null) {
                return "";
            }
            return names.stream().filter(n -> n != null && !n.isEmpty()).map(this::url).collect(Collectors.joining(","));
        }

        /** Expands "{base}" in seeded text (product detail HTML, page links). */
        public String expand(String text) {
            return text == null ? "" : text.replace("{base}", base);
        }
    }

    // ------------------------------------------------------------------------------------------------ HTTP: SOAP

    private static String baseOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private void serveSoap(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST a SOAP envelope".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath();
            String service = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String method;
            JsonObject params;
            try {
                Element op = soapOperation(body);
                method = op.getLocalName() != null ? op.getLocalName() : op.getTagName();
                params = soapParams(op);
            } catch (Exception e) {
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                method = action == null ? "unknown" : action.replace("\"", "").replaceAll(".*/", "");
                sendSoap(ex, method, fail("请求格式错误: " + e.getMessage()));
                return;
            }
            sendSoap(ex, method, dispatch(service, method, params, List.of(), baseOf(ex)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static Element soapOperation(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        f.setExpandEntityReferences(false);
        DocumentBuilder db = f.newDocumentBuilder();
        db.setErrorHandler(null);
        Document doc = db.parse(new ByteArrayInputStream(body));
        Element bodyEl = firstChild(doc.getDocumentElement(), "Body");
        if (bodyEl == null) {
            throw new IllegalArgumentException("no SOAP Body");
        }
        for (Node n = bodyEl.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP Body");
    }

    private static Element firstChild(Element parent, String localName) {
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node n = list.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                String ln = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                if (ln.equals(localName)) {
                    return (Element) n;
                }
            }
        }
        return null;
    }

    private static JsonObject soapParams(Element op) {
        Element params = firstChild(op, "params");
        String text = params == null ? "" : params.getTextContent().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("params is not a JSON object");
        }
        return e.getAsJsonObject();
    }

    /** Escapes text for XML element content. */
    public static String xmlEscape(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\r': b.append("&#13;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    private static void sendSoap(HttpExchange ex, String method, JsonObject reply) throws IOException {
        String xml = "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><ns2:" + method
                + "Response xmlns:ns2=\"" + WS_NS + "\"><return>" + xmlEscape(reply.toString()) + "</return></ns2:"
                + method + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    // ------------------------------------------------------------------------------------------------ HTTP: uploads

    private void serveUpload(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST multipart/form-data".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath();
            String method = path.substring(path.lastIndexOf('/') + 1);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject params = new JsonObject();
            List<String> files = new ArrayList<>();
            JsonObject reply;
            try {
                if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                    parseMultipart(body, boundaryOf(type), params, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                reply = dispatch(UPLOAD, method, params, files, baseOf(ex));
            } catch (Exception e) {
                e.printStackTrace();
                reply = fail("请求格式错误: " + e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String t = part.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = t.substring(9).trim();
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart boundary missing");
    }

    private static void parseForm(String body, JsonObject params) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(k, v);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Splits a multipart body: text parts -> params (strings), file parts (with a filename) -> stored files. */
    private void parseMultipart(byte[] body, String boundary, JsonObject params, List<String> files) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw new IllegalArgumentException("multipart boundary not found");
        }
        while (true) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            // skip the CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            } else if (start < body.length && body[start] == '\n') {
                start += 1;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sepLen = 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sepLen = 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + sepLen;
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
                String name = headerParam(headers, "name");
                String filename = headerParam(headers, "filename");
                if (filename != null) {
                    if (data.length > 0) {
                        files.add(storeUpload(filename, data));
                    }
                } else if (name != null) {
                    params.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String t = part.trim();
                if (t.toLowerCase(Locale.ROOT).startsWith(key + "=")) {
                    String v = t.substring(key.length() + 1).trim();
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
        }
        return null;
    }

    /** Stores bytes as a new file under the upload folder; returns its name (served at /files/&lt;name&gt;). */
    public String storeUpload(String originalName, byte[] data) throws IOException {
        String ext = "jpg";
        if (originalName != null) {
            String base = originalName.replaceAll(".*[/\\\\]", "");
            int dot = base.lastIndexOf('.');
            if (dot >= 0 && dot < base.length() - 1) {
                String e = base.substring(dot + 1).toLowerCase(Locale.ROOT);
                if (e.matches("[a-z0-9]{1,5}")) {
                    ext = e;
                }
            }
        }
        String name;
        synchronized (store) {
            name = "up" + store.newId() + "." + ext;
        }
        Files.write(uploadDir.resolve(name), data);
        return name;
    }

    // ------------------------------------------------------------------------------------------------ HTTP: files, pages

    private void serveFile(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path f = uploadDir.resolve(name);
            if (!Files.isRegularFile(f)) {
                f = dataDir.resolve("files").resolve(name);
            }
            if (!Files.isRegularFile(f)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, contentType(name), Files.readAllBytes(f));
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private void servePage(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring("/pages/".length());
            Page page = pages.get(name);
            if (page == null) {
                send(ex, 404, "text/html; charset=utf-8",
                        "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String html;
            try {
                synchronized (store) {
                    html = page.render(query, baseOf(ex));
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/html; charset=utf-8",
                        ("<html><body>" + xmlEscape(String.valueOf(e.getMessage())) + "</body></html>")
                                .getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain HTML page with a title and body HTML (for page handlers). */
    public static String html(String title, String bodyHtml) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + xmlEscape(title)
                + "</title><style>body{font-family:sans-serif;padding:12px;line-height:1.6;color:#333}"
                + "h1{font-size:20px}</style></head><body><h1>" + xmlEscape(title) + "</h1>" + bodyHtml
                + "</body></html>";
    }

    /** Sorts a copy of the list (convenience for services). */
    public static <T> List<T> sorted(Collection<T> items, Comparator<? super T> cmp) {
        List<T> l = new ArrayList<>(items);
        l.sort(cmp);
        return l;
    }
}
