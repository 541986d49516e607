package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's backend hosts (tests and the start example). The app sends each request
 * to dx.server + "/" + originalHost + originalPath; the first path segment is the host. Routes are
 * read from every class-path file routes/*.json, seed records from data/*.json (format: README).
 * OkHttp helpers get {status, message, infobean}; HcHttpRequest posts (form field "data", last path
 * segment the numeric request code) get RetData {code, status, message, infobean, time}.
 */
public final class Server {
    /** Session, device and ReqData envelope fields: never a filter, never stored. */
    static final Set<String> IGNORE = Set.of("sessionToken", "token", "deviceType", "deviceToken", "devicetoken",
            "IMEI", "v", "version", "datamode", "model", "logintype");
    static final List<String> PAGE = List.of("pageNum", "pageIndex", "pageNo", "page", "currentPage");
    static final List<String> SIZE = List.of("pageSize", "size", "rows", "limit");
    static final List<String> KEYWORD = List.of("keyword", "keyWord", "key", "searchKey");
    static final List<JSONObject> routes = new ArrayList<>();
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static ExecutorService pool;

    record Reply(int status, String message, Object infobean) {
    }

    /** Starts once (port 0 = any free one), loads routes and data, sets dx.server; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        if (http == null) {
            reset();
            routes.clear();
            for (String t : texts("routes")) routes.addAll(JSON.parseArray(t, JSONObject.class));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", Server::handle);
            http.setExecutor(pool = Executors.newCachedThreadPool());
            http.start();
            System.setProperty("dx.server", url());
        }
        return url();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            System.clearProperty("dx.server");
        }
    }

    public static String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Puts every collection back to its seed records and forgets the SMS codes. */
    public static void reset() throws IOException {
        Store.load(texts("data"));
        codes.clear();
    }

    /** The last SMS code sent to this phone number (what a user would read off the phone). */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A copy of the records of a collection as they are now, for assertions. */
    public static List<JSONObject> records(String collection) {
        synchronized (Store.class) {
            return new ArrayList<>(Store.col(collection));
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply r;
        Integer code = null;
        int httpStatus = 200;
        List<String> segs = new ArrayList<>();
        for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) segs.add(s);
        String host = segs.isEmpty() ? "" : segs.remove(0);
        Map<String, String> p = new LinkedHashMap<>();
        try {
            form(ex.getRequestURI().getRawQuery(), p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) put(JSON.parseObject(body), p);
            else form(body, p);
            String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
            if (p.containsKey("data") && last.matches("\\d+")) {
                // ReqData: data = Base64(JSON{params: Base64(JSON) or JSON, token: MD5(params)})
                code = Integer.valueOf(last);
                String params = JSON.parseObject(b64(p.remove("data"))).getString("params").trim();
                put(JSON.parseObject(params.startsWith("{") ? params : b64(params)), p);
            }
            JSONObject rt = route(ex.getRequestMethod(), host, segs, code, p);
            if (rt == null) {
                System.err.println("[server] no route: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + p);
                httpStatus = 404;
                r = new Reply(404, "no route", null);
            } else {
                r = call(rt, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpStatus = 500;
            r = new Reply(500, String.valueOf(e), null);
        }
        JSONObject out = new JSONObject(true);
        if (code != null) out.put("code", code);
        out.put("status", r.status);
        out.put("message", r.message);
        out.put("infobean", r.infobean);
        if (code != null) out.put("time", System.currentTimeMillis());
        byte[] b = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** First route whose host, method and path (or HcHttpRequest code) match; binds {name} segments into p. */
    static JSONObject route(String method, String host, List<String> segs, Integer code, Map<String, String> p) {
        for (JSONObject rt : routes) {
            Object h = rt.getOrDefault("host", "*");
            String m = rt.getString("method");
            boolean hostOk = h instanceof JSONArray a ? a.contains(host) || a.contains("*") : h.equals("*") || h.equals(host);
            if (!hostOk || m != null && !m.equals("*") && !m.equalsIgnoreCase(method)) continue;
            if (code != null || rt.containsKey("code")) {
                if (code != null && code.equals(rt.getInteger("code"))) return rt;
                continue;
            }
            String[] pat = rt.getString("path").replaceAll("^/+", "").split("/");
            if (pat.length != segs.size()) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if (pat[i].startsWith("{") && pat[i].endsWith("}")) vars.put(pat[i].substring(1, pat[i].length() - 1), segs.get(i));
                else ok = pat[i].equals(segs.get(i));
            }
            if (ok) {
                p.putAll(vars);
                return rt;
            }
        }
        return null;
    }

    static Reply call(JSONObject rt, Map<String, String> p) {
        synchronized (Store.class) {
            // A sent token (OkHttp: userID + sessionToken; ReqData: token) must be known and match the userID.
            String token = p.getOrDefault("sessionToken", p.getOrDefault("token", ""));
            JSONObject user = token.isEmpty() ? null : Store.find("users", "sessionToken", token);
            boolean bad = !token.isEmpty() && (user == null || p.containsKey("userID") && !p.get("userID").equals(user.getString("userID")));
            if (bad || rt.getBooleanValue("login") && user == null) return new Reply(1100, "请先登录", null);
            String op = rt.getString("op"), col = rt.getString("collection") == null ? "users" : rt.getString("collection");
            String idf = Store.idField(col), id = p.remove(rt.containsKey("idParam") ? rt.getString("idParam") : p.containsKey(idf) ? idf : "id");
            List<JSONObject> recs = Store.col(col);
            JSONObject rec = rt.getBooleanValue("self") ? user : Store.find(col, idf, id);
            String tel = p.get(name(rt, "phone", "tel")), pwd = p.get(name(rt, "pwd", "pwd"));
            String smsCode = p.remove(name(rt, "codeParam", "smsVerifyCode"));
            boolean codeOk = tel != null && smsCode != null && smsCode.equals(codes.get(tel));
            switch (op) {
                case "list":
                    return ok(list(rt, recs, p));
                case "get":
                    if (rec == null && id == null) rec = filter(rt, recs, p).stream().findFirst().orElse(null);
                    return rec == null ? fail("记录不存在") : ok(out(rec));
                case "add":
                    rec = fields(new JSONObject(true), rt, p, user, idf);
                    rec.put(idf, Store.nextId(col));
                    recs.add(rec);
                    return ok(out(rec));
                case "sendCode":
                    if (tel == null || tel.isEmpty()) return fail("请输入手机号");
                    codes.put(tel, String.format("%06d", new Random().nextInt(1000000)));
                    return ok(new JSONObject());
                case "register":
                    if (!codeOk) return fail("验证码错误");
                    if (Store.find(col, name(rt, "phone", "tel"), tel) != null) return fail("该手机号已注册");
                    rec = fields(new JSONObject(true), rt, p, user, idf);
                    rec.put(idf, Store.nextId(col));
                    rec.put("sessionToken", UUID.randomUUID().toString().replace("-", ""));
                    recs.add(rec);
                    codes.remove(tel);
                    return ok(out(rec));
                case "login":
                    rec = Store.find(col, name(rt, "phone", "tel"), tel);
                    if (rec == null || pwd == null || !pwd.equalsIgnoreCase(rec.getString(name(rt, "pwd", "pwd")))) return fail("手机号或密码错误");
                    rec.put("sessionToken", UUID.randomUUID().toString().replace("-", ""));
                    return ok(out(rec));
                case "resetPwd":
                    rec = Store.find(col, name(rt, "phone", "tel"), tel);
                    if (!codeOk || rec == null) return fail(rec == null ? "该手机号未注册" : "验证码错误");
                    rec.put(name(rt, "pwd", "pwd"), pwd);
                    codes.remove(tel);
                    return ok(new JSONObject());
                default:
                    break;
            }
            if (rec == null) return fail("记录不存在");
            String f = rt.getString("field");
            switch (op) {
                case "update":
                    return ok(out(fields(rec, rt, p, user, idf)));
                case "remove":
                    recs.remove(rec);
                    return ok(out(rec));
                case "count":
                    rec.put(f, (long) num(rec.get(f)) + (rt.containsKey("by") ? rt.getLongValue("by") : 1));
                    return ok(out(rec));
                case "toggle":
                    String flag = rt.getString("flag");
                    boolean on = !(Boolean.TRUE.equals(rec.get(flag)) || num(rec.get(flag)) > 0);
                    rec.put(flag, rec.get(flag) instanceof Boolean ? (Object) on : on ? 1 : 0);
                    if (f != null) rec.put(f, (long) num(rec.get(f)) + (on ? 1 : -1));
                    return ok(out(rec));
                default:
                    return fail("unknown op " + op);
            }
        }
    }

    static Object list(JSONObject rt, List<JSONObject> recs, Map<String, String> p) {
        List<JSONObject> all = filter(rt, recs, p);
        String sort = rt.getString("sort");
        if (sort != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(r -> num(r.get(sort.replace("-", ""))));
            all.sort(sort.startsWith("-") ? c.reversed() : c);
        }
        String pn = name(rt, "page", PAGE, p), sn = name(rt, "size", SIZE, p);
        int from = 0, to = all.size();
        if (sn != null && p.get(sn).matches("\\d+")) {
            int size = Integer.parseInt(p.get(sn)), base = rt.containsKey("pageBase") ? rt.getIntValue("pageBase") : 1;
            int page = pn != null && p.get(pn).matches("\\d+") ? Integer.parseInt(p.get(pn)) : base;
            from = Math.min(all.size(), Math.max(0, page - base) * size);
            to = Math.min(all.size(), from + size);
        }
        JSONArray arr = new JSONArray();
        for (JSONObject r : all.subList(from, to)) arr.add(out(r));
        if (rt.getString("wrap") == null) return arr;
        JSONObject w = new JSONObject(true);
        w.put(rt.getString("wrap"), arr);
        w.put("total", all.size());
        return w;
    }

    /** Records matching "where", every parameter that names a field (or only those in "filter"), and the keyword over "search". */
    static List<JSONObject> filter(JSONObject rt, List<JSONObject> recs, Map<String, String> p) {
        Map<String, String> want = new HashMap<>();
        JSONArray only = rt.getJSONArray("filter");
        p.forEach((k, v) -> {
            if (!v.isEmpty() && !skip(rt, k) && (only == null || only.contains(k)) && recs.stream().anyMatch(r -> r.containsKey(k))) want.put(k, v);
        });
        JSONObject where = rt.getJSONObject("where");
        if (where != null) where.forEach((k, v) -> want.put(k, String.valueOf(v)));
        String kn = name(rt, "keyword", KEYWORD, p), kw = kn == null ? "" : p.get(kn);
        JSONArray search = rt.getJSONArray("search");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : recs) {
            boolean ok = want.entrySet().stream().allMatch(e -> r.get(e.getKey()) != null && e.getValue().equals(String.valueOf(r.get(e.getKey()))));
            if (ok && !kw.isEmpty() && search != null) ok = search.stream().anyMatch(s -> r.getString((String) s) != null && r.getString((String) s).contains(kw));
            if (ok) out.add(r);
        }
        return out;
    }

    /** Copies the posted fields (not the id, session or paging ones) and the route's "set" into r. */
    static JSONObject fields(JSONObject r, JSONObject rt, Map<String, String> p, JSONObject user, String idf) {
        p.forEach((k, v) -> {
            if (!skip(rt, k) && !k.equals(idf)) r.put(k, v.startsWith("[") || v.startsWith("{") ? JSON.parse(v) : v);
        });
        JSONObject set = rt.getJSONObject("set");
        if (set != null) set.forEach((k, v) -> r.put(k, "$now".equals(v) ? (Object) System.currentTimeMillis()
                : v instanceof String s && s.startsWith("$user.") ? (user == null ? null : user.get(s.substring(6))) : v));
        return r;
    }

    static boolean skip(JSONObject rt, String k) {
        return IGNORE.contains(k) || PAGE.contains(k) || SIZE.contains(k) || KEYWORD.contains(k)
                || k.equals(rt.getString("page")) || k.equals(rt.getString("size")) || k.equals(rt.getString("keyword"));
    }

    static String name(JSONObject rt, String key, String dflt) {
        return rt.containsKey(key) ? rt.getString(key) : dflt;
    }

    static String name(JSONObject rt, String key, List<String> dflts, Map<String, String> p) {
        return rt.containsKey(key) ? (p.containsKey(rt.getString(key)) ? rt.getString(key) : null)
                : dflts.stream().filter(p::containsKey).findFirst().orElse(null);
    }

    /** A reply copy without the password. */
    static JSONObject out(JSONObject r) {
        JSONObject c = new JSONObject(true);
        c.putAll(r);
        c.remove("pwd");
        return c;
    }

    static double num(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply ok(Object infobean) {
        return new Reply(200, "成功", infobean);
    }

    static Reply fail(String message) {
        return new Reply(300, message, null);
    }

    static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void put(JSONObject o, Map<String, String> p) {
        o.forEach((k, v) -> {
            if (v != null) p.put(k, v instanceof String s ? s : JSON.toJSONString(v));
        });
    }

    static String b64(String s) {
        return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
    }

    /** The text of every *.json file in a class-path folder (file: or jar: URLs), no list needed. */
    static List<String> texts(String folder) throws IOException {
        List<String> out = new ArrayList<>();
        for (URL u : Collections.list(Server.class.getClassLoader().getResources(folder))) {
            try {
                URI uri = u.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                    }
                }
                try (Stream<Path> s = Files.list(Path.of(uri))) {
                    for (Path f : s.sorted().toList()) if (f.toString().endsWith(".json")) out.add(Files.readString(f));
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return out;
    }
}
