package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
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
import java.util.function.Predicate;
import java.util.stream.Collectors;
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
    /** The signed-in user of the request being answered (null: a guest), for the routes' "mine" fields. */
    static JSONObject me;
    private static ExecutorService pool;

    record Reply(int status, String message, Object infobean) {
    }

    /** Starts once (port 0 = any free one), loads routes and data, sets dx.server; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        if (http == null) {
            reset();
            routes.clear();
            // ordered: a route's "parts" run in the order written
            for (String t : texts("routes")) for (Object o : (JSONArray) JSON.parse(t, Feature.OrderedField)) routes.add((JSONObject) o);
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
        JSONObject rt = null;
        Integer code = null;
        int httpStatus = 200;
        List<String> segs = new ArrayList<>();
        for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) segs.add(s);
        String host = segs.isEmpty() ? "" : segs.remove(0);
        Map<String, String> p = new LinkedHashMap<>();
        try {
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) put(JSON.parseObject(body), p);
            else try {
                form(body, p);
            } catch (IllegalArgumentException notAForm) { // a file sent as the whole body (see "file")
            }
            String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
            String params = p.containsKey("data") ? reqParams(p.get("data")) : null;
            if (params != null) {
                // ReqData: data = Base64(JSON{params: Base64(JSON) or JSON, token: MD5(params)}); the last path
                // segment is the request code when numeric, else a path (Langya and bracelet hosts)
                p.remove("data");
                if (last.matches("\\d+")) code = Integer.valueOf(last);
                put(JSON.parseObject(params.startsWith("{") ? params : b64(params)), p);
            }
            rt = route(ex.getRequestMethod(), host, segs, code, p);
            if (rt != null && rt.containsKey("file")) p.put(rt.getString("file"), Base64.getEncoder().encodeToString(raw)); // "file": the body, as Base64
            if (rt == null) {
                System.err.println("[server] no route: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + p);
                httpStatus = 404;
                r = new Reply(404, "no route", null);
            } else {
                r = serve(rt, p);
            }
        } catch (Refused e) {
            r = fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            httpStatus = 500;
            r = new Reply(500, String.valueOf(e), null);
        }
        JSONObject out = new JSONObject(true);
        if (rt != null && rt.containsKey("raw") && r.infobean instanceof JSONObject o) {
            // "raw": an outside service's own envelope (fixed fields) around the infobean's fields
            out.putAll(rt.getJSONObject("raw"));
            out.putAll(o);
        } else {
            if (code != null) out.put("code", code);
            out.put("status", r.status);
            out.put("message", r.message);
            out.put("infobean", r.infobean);
            if (code != null) out.put("time", System.currentTimeMillis());
        }
        byte[] b = r.infobean instanceof byte[] file ? file : JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.infobean instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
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
            if (!when(rt, p)) continue;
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

    /** The route's "when": each named parameter has the value given ("*": sent and not empty). */
    static boolean when(JSONObject rt, Map<String, String> p) {
        JSONObject when = rt.getJSONObject("when");
        return when == null || when.entrySet().stream().allMatch(e -> "*".equals(e.getValue()) ? !p.getOrDefault(e.getKey(), "").isEmpty()
                : String.valueOf(e.getValue()).equals(p.get(e.getKey())));
    }

    static Reply call(JSONObject rt, Map<String, String> p) {
        synchronized (Store.class) {
            // A sent token (OkHttp: userID + sessionToken; ReqData: token) must be known and match the userID.
            String token = p.getOrDefault("sessionToken", p.getOrDefault("token", ""));
            JSONObject user = token.isEmpty() ? null : Store.find("users", "sessionToken", token);
            boolean bad = !token.isEmpty() && (user == null || p.containsKey("userID") && !p.get("userID").equals(user.getString("userID")));
            if (bad || rt.getBooleanValue("login") && user == null) return new Reply(1100, "请先登录", null);
            me = user;
            // "unwrap": the fields of a sent JSON object (e.g. braceletMonitor) are taken as the parameters; a sent
            // array of objects (the racket's "body") gives the fields of each, earlier ones first, and stays as well
            if (rt.containsKey("unwrap") && p.containsKey(rt.getString("unwrap"))) {
                Object u = JSON.parse(p.get(rt.getString("unwrap")));
                if (u instanceof JSONArray a) for (int i = a.size() - 1; i >= 0; i--) put(a.getJSONObject(i), p);
                else put(JSON.parseObject(p.remove(rt.getString("unwrap"))), p);
            }
            if (rt.containsKey("need") && (user == null || user.get(rt.getString("need")) == null)) return new Reply(230, "请先设置支付密码", null);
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
                case "trend":
                    return ok(trend(rt, filter(rt, recs, p), p));
                case "get":
                    if (rec == null && id == null) rec = filter(rt, recs, p).stream().findFirst().orElse(null);
                    return rec == null ? fail("记录不存在") : ok(exists(rt, view(rt, rec), p));
                case "bytes":
                    // a file kept as Base64 in the record's "field" (a firmware image), answered as its bytes
                    if (rec == null && id == null) rec = filter(rt, recs, p).stream().findFirst().orElse(null);
                    return rec == null ? fail("记录不存在") : ok(Base64.getDecoder().decode(rec.getString(rt.getString("field"))));
                case "add":
                    rec = from(rt, p);
                    if (rec == null) return fail("记录不存在");
                    if (rt.getBooleanValue("checkCode") && !codeOk) return fail("验证码错误");
                    rec = fields(rec, rt, p, user, idf);
                    if (rt.containsKey("compose")) compose(rt.getJSONObject("compose"), rec, p, user);
                    rec = coupon(rt, total(rt, rec), p, user);
                    rec.put(idf, rt.getBooleanValue("keepId") && id != null ? id : Store.nextId(col)); // "keepId": the sent id
                    recs.add(rec);
                    return ok(rt.containsKey("reply") ? rec.get(rt.getString("reply")) : out(rec));
                case "compose":
                    JSONObject o = compose(rt.getJSONObject("parts"), new JSONObject(true), p, user);
                    return new Reply(200, rt.getString("message") == null ? "成功" : rt.getString("message"),
                            rt.containsKey("value") ? o.get(rt.getString("value")) : o);
                case "copy":
                    // the records whose ids are sent as the "ids" parameters (memberIDList[i]), added again under new
                    // ids with the other sent fields over them
                    Map<String, String> rest = new LinkedHashMap<>(p);
                    rest.keySet().removeIf(k -> k.matches(rt.getString("ids")));
                    int copied = 0;
                    for (Map.Entry<String, String> e : p.entrySet()) {
                        JSONObject src = e.getKey().matches(rt.getString("ids")) ? Store.find(col, idf, e.getValue()) : null;
                        if (src == null) continue;
                        JSONObject c = fields(new JSONObject(true).fluentPutAll(src), rt, rest, user, idf);
                        c.put(idf, Store.nextId(col));
                        recs.add(c);
                        copied++;
                    }
                    return ok(copied);
                case "removeAll":
                    List<JSONObject> gone = filter(rt, recs, p);
                    recs.removeAll(gone);
                    return ok(gone.size());
                case "join":
                    // The signed-in user joins a group ("group" collection, its id "key" sent). Refused ("message")
                    // while the user has a record of the group whose "flag" is above 0, and once as many records have
                    // flag 1 as the group's "limit" field says. Stored with flag 1 and "set", or, when the group's
                    // "verify" field is above 0, with flag 2 and the "pending" fields.
                    String key = rt.getString("key"), flag = rt.getString("flag"), uid = Store.idField("users");
                    JSONObject g = Store.find(rt.getString("group"), key, p.get(key)), pend = rt.getJSONObject("pending");
                    rec = from(rt, p);
                    if (g == null || user == null || rec == null) return fail("记录不存在");
                    Predicate<JSONObject> in = r -> same(r, g, key);
                    if (recs.stream().anyMatch(r -> in.test(r) && same(r, user, uid) && num(r.get(flag)) > 0)) return fail(name(rt, "message", "已加入"));
                    String lim = rt.getString("limit");
                    if (lim != null && g.get(lim) != null && recs.stream().filter(r -> in.test(r) && num(r.get(flag)) == 1).count() >= num(g.get(lim))) return fail("名额已满");
                    rec = fields(rec, rt, p, user, idf);
                    rec.put(uid, user.get(uid));
                    rec.put(flag, 1);
                    if (rt.containsKey("verify") && num(g.get(rt.getString("verify"))) > 0) {
                        rec.put(flag, 2);
                        if (pend != null) rec.putAll((JSONObject) val(pend, p, user));
                    }
                    rec.put(idf, Store.nextId(col));
                    recs.add(rec);
                    return ok(rt.containsKey("reply") ? rec.get(rt.getString("reply")) : out(rec));
                case "sendCode":
                    if (tel == null || tel.isEmpty()) return fail("请输入手机号");
                    if (rt.getBooleanValue("known") && Store.find("users", "tel", tel) == null) return fail("该手机号未注册");
                    // Another code for a phone that has one pending needs the image code (450, a new image).
                    if (codes.containsKey(tel) && !String.valueOf(p.get("securityCode")).equalsIgnoreCase(codes.get("captcha"))) return new Reply(450, "请输入图片验证码", captcha());
                    codes.remove("captcha");
                    codes.put(tel, String.format("%06d", new Random().nextInt(1000000)));
                    return ok(new JSONObject());
                case "captcha":
                    return ok(captcha());
                case "code":
                    return ok(String.format("%018d", Math.floorMod(new Random().nextLong(), 1000000000000000000L)));
                case "resetTel":
                    if (!codeOk) return fail("验证码错误");
                    if (pwd == null || !pwd.equalsIgnoreCase(user.getString("pwd"))) return fail("密码错误");
                    if (Store.find(col, "tel", tel) != null) return fail("该手机号已注册");
                    user.put("tel", tel);
                    codes.remove(tel);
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
            if (rec == null && id == null && !rt.getBooleanValue("self")) rec = filter(rt, recs, p).stream().findFirst().orElse(null);
            if (rec == null && id != null && rt.getBooleanValue("upsert")) recs.add(rec = new JSONObject(true).fluentPut(idf, id)); // "upsert": a new record under the sent id
            if (rec == null && id == null && rt.getBooleanValue("upsert") && rt.containsKey("filter")) recs.add(rec = new JSONObject(true).fluentPut(idf, Store.nextId(col))); // or, found by "filter", a new one
            if (rec == null) return fail("记录不存在");
            String f = rt.getString("field");
            switch (op) {
                case "quote":
                    return ok(coupon(rt, total(rt, fields(out(rec), rt, p, user, idf)), p, user));
                case "pick":
                    Map<String, String> pr = new HashMap<>(p); // "from" may name a key of the record found
                    rec.forEach((k, v) -> {
                        if (!(v instanceof JSONArray) && !(v instanceof JSONObject)) pr.putIfAbsent(k, String.valueOf(v));
                    });
                    JSONObject q = picks(rt, from(rt, pr), rec, p);
                    if (q == null) return fail(name(rt, "message", "所选项目不可预订"));
                    q = fields(q, rt, p, user, idf);
                    if (rt.containsKey("store")) {
                        String sc = rt.getString("store");
                        q.put(Store.idField(sc), Store.nextId(sc));
                        JSONObject as = rt.getJSONObject("as");
                        if (as != null) for (String k : as.keySet()) q.put(k, q.get(as.getString(k)));
                        Store.col(sc).add(q);
                    }
                    return ok(rt.containsKey("reply") ? q.get(rt.getString("reply")) : out(q));
                case "append":
                    JSONArray items = rec.getJSONArray(f) == null ? new JSONArray() : rec.getJSONArray(f);
                    items.add(fields(new JSONObject(true), rt, p, user, idf));
                    rec.put(f, items);
                    return ok(out(rec));
                case "update":
                    return ok(out(fields(rec, rt, p, user, idf)));
                case "pay":
                    // The record's "amount" field (else the sent "amountParam") comes off the "balance" field of the first
                    // "account" record matching the sent parameters (else of this record) and onto its "to" field, then
                    // "set" goes onto the record. Refused: the sent "pwdParam" is not the user's "pwd" field, the record
                    // fails "where", the amount is not above 0, or the balance is short ("short"). "accountBy" {filter,
                    // alias, where}: how the account record is found instead.
                    double amt = num(rt.containsKey("amount") ? rec.get(rt.getString("amount")) : p.get(rt.getString("amountParam")));
                    JSONObject by = rt.containsKey("accountBy") ? rt.getJSONObject("accountBy") : new JSONObject();
                    JSONObject acc = rt.containsKey("account") ? filter(by, Store.col(rt.getString("account")), p).stream().findFirst().orElse(null) : rec;
                    String bal = rt.getString("balance"), to = rt.getString("to"), pw = rt.getString("pwd");
                    if (pw != null && !String.valueOf(user == null ? null : user.get(pw)).equalsIgnoreCase(p.get(rt.getString("pwdParam")))) return fail("支付密码错误");
                    if (filter(rt, List.of(rec), Map.of()).isEmpty()) return fail("订单状态已变更");
                    if (!(amt > 0)) return fail("金额有误");
                    if (acc == null || num(acc.get(bal)) < amt) return fail(name(rt, "short", "余额不足"));
                    acc.put(bal, Math.round((num(acc.get(bal)) - amt) * 100) / 100.0);
                    if (to != null) acc.put(to, Math.round((num(acc.get(to)) + amt) * 100) / 100.0);
                    return ok(out(fields(rec, rt, Map.of(), user, idf)));
                case "remove":
                    recs.remove(rec);
                    return ok(out(rec));
                case "count":
                    // "by": a number or "$p.name" (default 1); a date field (yyyy-MM-dd) moves that many months on from the later of it and today
                    double step = rt.containsKey("by") ? num(val(rt.get("by"), p, user)) : 1, sum = num(rec.get(f)) + step;
                    if (rec.get(f) instanceof String d && d.matches("\\d{4}-\\d{2}-\\d{2}"))
                        rec.put(f, Collections.max(List.of(java.time.LocalDate.parse(d), java.time.LocalDate.now())).plusMonths((long) step).toString());
                    else rec.put(f, sum % 1 == 0 ? (Object) (long) sum : sum);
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

    /**
     * call() plus a route's "parts" and "then". "parts" {name: sub-route}: the infobean is {name: that sub-route's
     * infobean}, in order; a part's record adds its fields to the parameters of the parts after it, "pick" takes one
     * field of it and "default" stands in when there is none. "then" [sub-routes]: run after a success, with the sent
     * parameters plus the reply's fields (or its "reply" value), each one whose "when" holds.
     */
    static Reply serve(JSONObject rt, Map<String, String> p) {
        synchronized (Store.class) {
            Map<String, String> q = new LinkedHashMap<>(p);
            JSONObject parts = "compose".equals(rt.getString("op")) ? null : rt.getJSONObject("parts"); // compose reads its own parts
            if (parts == null) {
                Reply r = call(rt, p);
                if (r.status == 200 && rt.containsKey("then")) {
                    if (r.infobean instanceof JSONObject o) o.forEach((k, v) -> q.putIfAbsent(k, String.valueOf(v)));
                    else if (rt.containsKey("reply") && r.infobean != null) q.put(rt.getString("reply"), String.valueOf(r.infobean));
                    for (Object t : rt.getJSONArray("then")) if (when((JSONObject) t, q)) call((JSONObject) t, new LinkedHashMap<>(q));
                }
                return r;
            }
            JSONObject o = new JSONObject(true);
            for (Map.Entry<String, Object> e : parts.entrySet()) {
                JSONObject sub = (JSONObject) e.getValue();
                Reply r = call(sub, new LinkedHashMap<>(q));
                if (r.status != 200 && (r.status != 300 || !sub.containsKey("default"))) return r;
                Object v = r.status == 200 ? r.infobean : null;
                if (v instanceof JSONObject rec) {
                    rec.forEach((k, x) -> q.putIfAbsent(k, String.valueOf(x)));
                    if (sub.containsKey("pick")) v = rec.get(sub.getString("pick"));
                }
                o.put(e.getKey(), v == null ? sub.get("default") : v);
            }
            return ok(o);
        }
    }

    /**
     * A reply copy (out) with the route's "mine" and "counts" fields. "mine" {as: {collection, key, field, default,
     * where}}: that field of the signed-in user's record there with this record's key value, else the default.
     * "counts" {as: {collection, key, where}}: how many records there have this record's key value.
     */
    static JSONObject view(JSONObject rt, JSONObject r) {
        JSONObject c = out(r), mine = rt.getJSONObject("mine"), counts = rt.getJSONObject("counts");
        String uid = Store.idField("users");
        if (mine != null) mine.forEach((as, v) -> {
            JSONObject m = (JSONObject) v;
            JSONObject x = me == null ? null : filter(m, Store.col(m.getString("collection")), Map.of()).stream()
                    .filter(y -> same(y, r, m.getString("key")) && same(y, me, uid)).findFirst().orElse(null);
            c.put(as, x == null ? m.get("default") : x.get(m.getString("field")));
        });
        if (counts != null) counts.forEach((as, v) -> {
            JSONObject m = (JSONObject) v;
            c.put(as, filter(m, Store.col(m.getString("collection")), Map.of()).stream().filter(y -> same(y, r, m.getString("key"))).count());
        });
        return c;
    }

    /** Both records have the field, with the same value (compared as text). */
    static boolean same(JSONObject a, JSONObject b, String field) {
        return a.get(field) != null && String.valueOf(a.get(field)).equals(String.valueOf(b.get(field)));
    }

    static Object list(JSONObject rt, List<JSONObject> recs, Map<String, String> p) {
        List<JSONObject> all = filter(rt, recs, p);
        JSONObject by = rt.getJSONObject("sortBy");
        String sort = by != null && by.containsKey(String.valueOf(p.get(by.getString("param")))) ? by.getString(p.get(by.getString("param"))) : rt.getString("sort");
        if (sort != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(r -> num(r.get(sort.replace("-", ""))));
            all.sort(sort.startsWith("-") ? c.reversed() : c);
        }
        String d = rt.getString("distinct");
        Set<String> seen = new java.util.HashSet<>();
        if (d != null) all.removeIf(r -> !seen.add(String.valueOf(r.get(d))));
        String pn = name(rt, "page", PAGE, p), sn = name(rt, "size", SIZE, p);
        int from = 0, to = all.size();
        String sz = sn != null ? p.get(sn) : rt.getString("limit"); // "limit": the page size when none is sent
        if (sz != null && sz.matches("\\d+")) {
            int size = Integer.parseInt(sz), base = rt.containsKey("pageBase") ? rt.getIntValue("pageBase") : 1;
            int page = pn != null && p.get(pn).matches("\\d+") ? Integer.parseInt(p.get(pn)) : base;
            from = Math.min(all.size(), Math.max(0, page - base) * size);
            to = Math.min(all.size(), from + size);
        }
        JSONArray arr = new JSONArray();
        for (JSONObject r : all.subList(from, to)) arr.add(view(rt, r));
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
        JSONObject alias = rt.getJSONObject("alias");
        p.forEach((n, v) -> {
            String k = alias != null && alias.containsKey(n) ? alias.getString(n) : n;
            if (!v.isEmpty() && !skip(rt, n) && (only == null || only.contains(n)) && recs.stream().anyMatch(r -> r.containsKey(k))) want.put(k, v);
        });
        JSONObject where = rt.getJSONObject("where");
        if (where != null) where.forEach((k, v) -> want.put(k, String.valueOf(val(v, p, me))));
        // "via": {collection, key, where, not}: only records whose key value some record there (passing its where) has
        // ("not": only those whose key value none there has)
        JSONObject via = rt.getJSONObject("via");
        List<String> vias = via == null ? null : filter(via, Store.col(via.getString("collection")), p).stream()
                .map(x -> String.valueOf(x.get(via.getString("key")))).collect(Collectors.toList());
        String kn = name(rt, "keyword", KEYWORD, p), kw = kn == null ? "" : p.get(kn);
        JSONArray search = rt.getJSONArray("search");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : recs) {
            boolean ok = want.entrySet().stream().allMatch(e -> has(r.get(e.getKey()), e.getValue()));
            if (ok && vias != null) ok = vias.contains(String.valueOf(r.get(via.getString("key")))) != via.getBooleanValue("not");
            if (ok && !kw.isEmpty() && search != null) ok = search.stream().anyMatch(s -> r.getString((String) s) != null && r.getString((String) s).contains(kw));
            if (ok) out.add(r);
        }
        return out;
    }

    /** A compose part's "required"/"unless" check failed: status 300 with its message. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * Op "compose" (its "parts"; and "compose" on add): fills o part by part, in order. A part is a value ("$name", see resolve) or
     * {collection (or a list of them), where: {field: value}, as: one|list|exists|count, rename: {out: field}, parts
     * (composed into each record found), paged, distinct, sort, groupBy + into, keys (count: matching field names;
     * without a collection: those of o), if (a {collection, where} that must find a record, else the part is empty),
     * required / unless (a message: refused when the value is empty / present), plus (a list part whose records
     * follow)}; a where value "*" = present, "!x" = not x, "<x" = before x (as text: dates), each matching an array
     * field by one of its items; a list of parts = the first one that
     * finds something. Part "*" merges its record into o.
     */
    static JSONObject compose(JSONObject parts, JSONObject o, Map<String, String> p, JSONObject user) {
        for (Map.Entry<String, Object> e : parts.entrySet()) {
            Object v = null;
            JSONObject spec = new JSONObject();
            for (Object alt : e.getValue() instanceof JSONArray a ? a : List.of(e.getValue())) {
                if (!(alt instanceof JSONObject)) {
                    v = resolve(alt, o, p, user);
                    break;
                }
                spec = (JSONObject) alt;
                v = part(spec, o, p, user);
                if (v != null && !Boolean.FALSE.equals(v)) break;
            }
            boolean empty = v == null || Boolean.FALSE.equals(v);
            if (spec.containsKey("required") && empty) throw new Refused(spec.getString("required"));
            if (spec.containsKey("unless") && !empty) throw new Refused(spec.getString("unless"));
            if (!e.getKey().equals("*")) o.put(e.getKey(), v);
            else if (v instanceof JSONObject j) j.forEach(o::putIfAbsent);
        }
        return o;
    }

    static boolean is(Object field, String want) {
        if (want.startsWith("!")) return !is(field, want.substring(1));
        if (field instanceof JSONArray a) return a.stream().anyMatch(x -> is(x, want));
        if (field == null) return false;
        return want.equals("*") ? !String.valueOf(field).isEmpty() : want.startsWith("<") ? String.valueOf(field).compareTo(want.substring(1)) < 0 : want.equals(String.valueOf(field));
    }

    static Object part(JSONObject spec, JSONObject o, Map<String, String> p, JSONObject user) {
        JSONObject cond = spec.getJSONObject("if");
        if (cond != null && Boolean.FALSE.equals(part(new JSONObject(cond).fluentPut("as", "exists"), o, p, user))) return null;
        if (spec.get("collection") == null) return o.keySet().stream().filter(k -> k.matches(spec.getString("keys"))).count();
        Map<String, String> want = new HashMap<>();
        JSONObject where = spec.getJSONObject("where");
        if (where != null) where.forEach((k, w) -> want.put(k, String.valueOf(resolve(w, o, p, user))));
        List<JSONObject> recs = new ArrayList<>();
        Object cols = spec.get("collection");
        for (Object c : cols instanceof JSONArray a ? a : List.of(cols))
            for (JSONObject r : Store.col((String) c))
                if (want.entrySet().stream().allMatch(w -> is(r.get(w.getKey()), w.getValue()))) recs.add(r);
        // "like" {field: value}: the field's text holds the value (no test when the value is empty); "except" {collection,
        // where, key, as: list}: not the records whose key value a record found there has
        JSONObject like = spec.getJSONObject("like"), except = spec.getJSONObject("except");
        if (like != null) like.forEach((k, w) -> {
            Object v = resolve(w, o, p, user);
            if (v != null) recs.removeIf(r -> !String.valueOf(r.get(k)).contains(String.valueOf(v)));
        });
        JSONArray taken = except == null ? new JSONArray() : (JSONArray) part(except, o, p, user);
        recs.removeIf(r -> taken.stream().anyMatch(x -> same((JSONObject) x, r, except.getString("key"))));
        String sort = spec.getString("sort"), distinct = spec.getString("distinct"), as = spec.getString("as"), by = spec.getString("groupBy");
        if (sort != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(r -> num(r.get(sort.replace("-", ""))));
            recs.sort(sort.startsWith("-") ? c.reversed() : c);
        }
        Set<String> seen = new java.util.HashSet<>();
        if (distinct != null) recs.removeIf(r -> !seen.add(String.valueOf(r.get(distinct))));
        if ("exists".equals(as)) return !recs.isEmpty();
        if ("count".equals(as)) {
            String keys = spec.getString("keys");
            return recs.stream().mapToLong(r -> keys == null ? 1 : r.keySet().stream().filter(k -> k.matches(keys)).count()).sum();
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : recs) {
            JSONObject c = out(r), rename = spec.getJSONObject("rename");
            if (rename != null) {
                c = new JSONObject(true);
                for (Map.Entry<String, Object> n : rename.entrySet()) c.put(n.getKey(), r.get((String) n.getValue()));
            }
            list.add(spec.containsKey("parts") ? compose(spec.getJSONObject("parts"), c, p, user) : c);
        }
        if (spec.containsKey("plus")) list.addAll((JSONArray) part(spec.getJSONObject("plus"), o, p, user));
        if (spec.containsKey("pick")) return list.isEmpty() ? null : ((JSONObject) list.get(0)).get(spec.getString("pick")); // "pick": one field of it
        if (!"list".equals(as)) return list.isEmpty() ? null : list.get(0);
        String pn = PAGE.stream().filter(p::containsKey).findFirst().orElse(null), sn = SIZE.stream().filter(p::containsKey).findFirst().orElse(null);
        if (spec.getBooleanValue("paged") && sn != null && p.get(sn).matches("\\d+")) {
            int size = Integer.parseInt(p.get(sn)), page = pn != null && p.get(pn).matches("\\d+") ? Integer.parseInt(p.get(pn)) : 1;
            int from = Math.min(list.size(), Math.max(0, page - 1) * size);
            list = new JSONArray(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        }
        if (by == null) return list;
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Object r : list) {
            JSONObject g = groups.computeIfAbsent(String.valueOf(((JSONObject) r).get(by)), k -> new JSONObject(true));
            g.put(by, ((JSONObject) r).get(by));
            ((JSONArray) g.computeIfAbsent(spec.getString("into"), k -> new JSONArray())).add(r);
        }
        return new JSONArray(new ArrayList<>(groups.values()));
    }

    /**
     * "$name": field of o (dotted path), else the sent parameter; "$user.f": the signed-in user's field; "$now" (ms),
     * "$time" (s), "$today" (yyyy-MM-dd), "$newCode" (6 characters), "$sec.name" (that day in seconds);
     * anything else as it is.
     */
    static Object resolve(Object v, JSONObject o, Map<String, String> p, JSONObject user) {
        if (v instanceof String s && s.contains("${")) // "a${name}b": each ${name} replaced by its value
            return java.util.regex.Pattern.compile("\\$\\{([\\w.]+)}").matcher(s).replaceAll(m -> java.util.regex.Matcher.quoteReplacement(String.valueOf(resolve("$" + m.group(1), o, p, user))));
        if (!(v instanceof String s) || !s.startsWith("$")) return v;
        String k = s.substring(1);
        if (k.equals("today")) return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        if (k.equals("newCode")) return UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
        if (k.equals("now") || k.equals("time") || k.startsWith("user.")) return val(v, p, user);
        if (k.startsWith("sec.")) return sec(String.valueOf(resolve("$" + k.substring(4), o, p, user)));
        Object at = o;
        for (String f : k.split("\\.")) at = at instanceof JSONObject j ? j.get(f) : null;
        return at != null ? at : p.get(k);
    }

    /** Copies the posted fields (not the id, session or paging ones) and the route's "set" into r. */
    static JSONObject fields(JSONObject r, JSONObject rt, Map<String, String> p, JSONObject user, String idf) {
        JSONArray keep = rt.getJSONArray("fields"); // "fields": the sent fields kept (else all)
        p.forEach((k, v) -> {
            if (!skip(rt, k) && !k.equals(idf) && (keep == null || keep.contains(k))) r.put(k, v.startsWith("[") || v.startsWith("{") ? JSON.parse(v)
                    : rt.getJSONArray("lists") != null && rt.getJSONArray("lists").contains(k) ? list(v) : v);
        });
        // "expand": {param: {collection, as}}: the records whose ids the param lists ("4,7"), kept under "as"
        JSONObject expand = rt.getJSONObject("expand");
        if (expand != null) expand.forEach((k, v) -> {
            String c = ((JSONObject) v).getString("collection");
            r.put(((JSONObject) v).getString("as"), Store.col(c).stream().filter(x -> has(x.get(Store.idField(c)), p.getOrDefault(k, "")))
                    .map(Server::out).collect(Collectors.toCollection(JSONArray::new)));
        });
        JSONObject set = rt.getJSONObject("set");
        if (set != null) set.forEach((k, v) -> r.put(k, val(v, p, user)));
        return derive(rt, r);
    }

    /**
     * "derive" {field: {of, count: [values], each} | {of, average: true} | {of, date: pattern}}: fields worked out from
     * another field of the record, when it has one: how many items of its list ("2,1,0") are among the values, times
     * "each"; the rounded average of its items above 0; its seconds as a date.
     */
    static JSONObject derive(JSONObject rt, JSONObject r) {
        JSONObject d = rt.getJSONObject("derive");
        if (d != null) d.forEach((k, v) -> {
            JSONObject how = (JSONObject) v;
            String of = r.getString(how.getString("of"));
            if (of == null) return;
            List<String> items = Stream.of(of.split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
            if (how.containsKey("date")) r.put(k, new java.text.SimpleDateFormat(how.getString("date")).format(new java.util.Date((long) num(of) * 1000)));
            else if (how.containsKey("count")) r.put(k, items.stream().filter(x -> how.getJSONArray("count").stream().anyMatch(c -> String.valueOf(c).equals(x))).count() * how.getLongValue("each"));
            else r.put(k, Math.round(items.stream().mapToDouble(Server::num).filter(x -> x > 0).average().orElse(0)));
        });
        return r;
    }

    /**
     * Op "trend": the records added up ("sum": fields) per "period" (day, week from Sunday, month) of their "time" field
     * (seconds), each labelled by "label" {field: date pattern} of the period's first day; the last "keep" periods,
     * oldest first. "at": the parameter holding a day (yyyy-MM-dd) whose period alone is answered, as one record.
     */
    static Object trend(JSONObject rt, List<JSONObject> recs, Map<String, String> p) {
        java.time.temporal.WeekFields weeks = java.time.temporal.WeekFields.of(java.util.Locale.CHINA);
        String period = rt.getString("period");
        java.util.function.UnaryOperator<java.time.LocalDate> first = d -> "week".equals(period) ? d.with(weeks.dayOfWeek(), 1)
                : "month".equals(period) ? d.withDayOfMonth(1) : d;
        java.util.TreeMap<java.time.LocalDate, JSONObject> groups = new java.util.TreeMap<>();
        for (JSONObject r : recs) {
            java.time.LocalDate day = java.time.Instant.ofEpochSecond((long) num(r.get(rt.getString("time")))).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            JSONObject g = groups.computeIfAbsent(first.apply(day), k -> new JSONObject(true));
            for (Object f : rt.getJSONArray("sum")) g.put((String) f, (long) num(g.get(f)) + (long) num(r.get(f)));
        }
        groups.forEach((d, g) -> rt.getJSONObject("label").forEach((k, pattern) ->
                g.put(k, java.time.format.DateTimeFormatter.ofPattern((String) pattern, java.util.Locale.CHINA).format(d))));
        if (rt.containsKey("at")) return groups.getOrDefault(first.apply(java.time.LocalDate.parse(p.get(rt.getString("at")))), new JSONObject());
        List<JSONObject> all = new ArrayList<>(groups.values());
        return new JSONArray(new ArrayList<>(all.subList(Math.max(0, all.size() - rt.getIntValue("keep")), all.size())));
    }

    /** The start of a day (yyyy-MM-dd or yyyyMMdd; of "yyyyMMdd#hour,...", the first) in seconds. */
    static long sec(String day) {
        return java.time.LocalDate.parse(day.replace("-", "").split("#")[0], java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** A "set" value: "$now" = current ms, "$time" = current s, "$user.f" = the signed-in user's field, "$p.name" = a sent parameter, "$sec.name" = that sent day in seconds; objects alike. */
    static Object val(Object v, Map<String, String> p, JSONObject user) {
        if (v instanceof JSONObject o) {
            JSONObject c = new JSONObject(true);
            o.forEach((k, x) -> c.put(k, val(x, p, user)));
            return c;
        }
        if (v instanceof JSONArray a) return a.stream().map(x -> val(x, p, user)).collect(Collectors.toCollection(JSONArray::new));
        if ("$now".equals(v)) return System.currentTimeMillis();
        if ("$time".equals(v)) return System.currentTimeMillis() / 1000;
        if (v instanceof String s && s.startsWith("$day.")) return java.time.LocalDate.now().plusDays((long) num(p.get(s.substring(5)))).toString();
        if (v instanceof String s && s.startsWith("$dayTime.")) // that day's start in seconds
            return sec(java.time.LocalDate.now().plusDays((long) num(p.get(s.substring(9)))).toString());
        if (v instanceof String s && s.startsWith("$user.")) return user == null ? null : user.get(s.substring(6));
        if (v instanceof String s && s.startsWith("$sec.")) // a sent yyyyMMdd day (of "yyyyMMdd#hour,...", the first) in seconds
            return sec(p.get(s.substring(5)));
        if (v instanceof String s && s.startsWith("$n.")) return list(p.getOrDefault(s.substring(3), "")).size(); // items of a sent "4,7"
        return v instanceof String s && s.startsWith("$p.") ? p.get(s.substring(3)) : v;
    }

    /** A filter value matches a field equal to it, or (value "a,b") equal to one of its parts, or an array holding one. */
    static boolean has(Object field, String v) {
        if (field == null) return false;
        List<String> any = List.of(v.split(","));
        return v.equals(String.valueOf(field)) || (field instanceof JSONArray a ? a.stream().anyMatch(x -> any.contains(String.valueOf(x))) : any.contains(String.valueOf(field)));
    }

    /** "from": {collection, key, copy: {to: field}}: a new record with those fields of the record whose key is the sent one (null: none). */
    static JSONObject from(JSONObject rt, Map<String, String> p) {
        JSONObject fr = rt.getJSONObject("from"), r = new JSONObject(true);
        if (fr == null) return r;
        JSONObject src = Store.find(fr.getString("collection"), fr.getString("key"), p.get(fr.getString("key")));
        if (src != null) fr.getJSONObject("copy").forEach((to, field) -> r.put(to, src.get(field)));
        return src == null ? null : r;
    }

    /** "total": [total, price, quantity]: total = price x quantity, both read off the record. */
    static JSONObject total(JSONObject rt, JSONObject r) {
        JSONArray t = rt.getJSONArray("total");
        if (t != null) r.put(t.getString(0), num(r.get(t.getString(1))) * num(r.get(t.getString(2))));
        return r;
    }

    /**
     * "coupon": {collection, key, total, list, as}: the signed-in user's records there whose "reach" field the total
     * reaches are coupons: the total times their "rate" (default 1) less their "cut". "list": those coupons, each with
     * "as" = the total it lowers to; the "key" parameter names one of them: the total is lowered by it.
     */
    static JSONObject coupon(JSONObject rt, JSONObject r, Map<String, String> p, JSONObject user) {
        JSONObject c = rt.getJSONObject("coupon");
        if (c == null || user == null) return r;
        String t = c.getString("total"), key = c.getString("key");
        double total = num(r.get(t));
        List<JSONObject> mine = Store.col(c.getString("collection")).stream().filter(x -> same(x, user, Store.idField("users")) && total >= num(x.get("reach"))).toList();
        java.util.function.Function<JSONObject, Double> lower = x -> Math.max(0, Math.round((total * (x.containsKey("rate") ? num(x.get("rate")) : 1) - num(x.get("cut"))) * 100) / 100.0);
        if (c.containsKey("list")) r.put(c.getString("list"), mine.stream().map(x -> out(x).fluentPut(c.getString("as"), lower.apply(x))).collect(Collectors.toCollection(JSONArray::new)));
        mine.stream().filter(x -> String.valueOf(x.get(key)).equals(p.get(key))).findFirst().ifPresent(x -> r.put(t, lower.apply(x)));
        return r;
    }

    /** "exists": {field, collection, match: [names]}: field = 1 when a record there has each value (sent, else this record's), else 0. */
    static JSONObject exists(JSONObject rt, JSONObject r, Map<String, String> p) {
        JSONObject e = rt.getJSONObject("exists");
        if (e == null) return r;
        List<String> m = e.getJSONArray("match").toJavaList(String.class);
        boolean any = Store.col(e.getString("collection")).stream().anyMatch(x -> m.stream().allMatch(k -> {
            String v = p.containsKey(k) ? p.get(k) : r.getString(k);
            return v != null && v.equals(String.valueOf(x.get(k)));
        }));
        r.put(e.getString("field"), any ? 1 : 0);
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

    /** A new 4-digit image code (lastCode("captcha")), drawn as seven-segment digits: a PNG data URI. */
    static String captcha() {
        String c = String.format("%04d", new Random().nextInt(10000));
        codes.put("captcha", c);
        java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(88, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = im.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 88, 32);
        g.setColor(java.awt.Color.DARK_GRAY);
        int[] digit = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] seg = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        for (int i = 0; i < 4; i++)
            for (int k = 0; k < 7; k++)
                if ((digit[c.charAt(i) - '0'] >> k & 1) != 0) g.fillRect(8 + 20 * i + seg[k][0], 3 + seg[k][1], seg[k][2], seg[k][3]);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(im, "png", png);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /**
     * Op "pick" (a priced selection, e.g. courts by the hour): "picks" {param, split, match, rows, free, price, itemAs,
     * items, total, qty}. The picks are the sent indexed fields param[i].f, or ("split": [f, ..]) param's "a#b,c#d"
     * parts, or one empty pick when no param is named. Each is matched by its "match" fields among the rows of the
     * record found (the nested arrays named by the dotted "rows" path, each row with its parents' plain fields; or the
     * record itself), which must pass "free"; the rows (with the picks' fields, "itemAs" copies of an item field or else
     * of a sent parameter) go under each name
     * of "items" and the sum of their "price" field (times the sent "qty" parameter) under each name of "total"
     * (dotted names nest). Null when a pick matches no row or a row is not free.
     */
    static JSONObject picks(JSONObject rt, JSONObject r, JSONObject rec, Map<String, String> p) {
        JSONObject k = rt.getJSONObject("picks"), free = k.getJSONObject("free"), itemAs = k.getJSONObject("itemAs");
        if (r == null) return null;
        List<JSONObject> rows = new ArrayList<>(), chosen = new ArrayList<>();
        rows(rec, k.getString("rows") == null ? new String[0] : k.getString("rows").split("\\."), new JSONObject(), rows);
        String param = k.getString("param");
        JSONArray split = k.getJSONArray("split");
        if (param == null) chosen.add(new JSONObject());
        else if (split != null) {
            for (String one : p.getOrDefault(param, "").split(",")) {
                String[] v = one.split("#");
                JSONObject c = new JSONObject(true);
                for (int i = 0; i < split.size() && i < v.length && !one.isEmpty(); i++) c.put(split.getString(i), v[i]);
                if (!c.isEmpty()) chosen.add(c);
            }
        } else {
            java.util.TreeMap<Integer, JSONObject> byIndex = new java.util.TreeMap<>();
            java.util.regex.Pattern at = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(param) + "\\[(\\d+)]\\.(\\w+)");
            p.forEach((n, v) -> {
                java.util.regex.Matcher m = at.matcher(n);
                if (m.matches()) byIndex.computeIfAbsent(Integer.valueOf(m.group(1)), i -> new JSONObject(true)).put(m.group(2), v);
            });
            chosen.addAll(byIndex.values());
        }
        List<String> match = k.getJSONArray("match") == null ? List.of() : k.getJSONArray("match").toJavaList(String.class);
        JSONArray items = new JSONArray();
        double sum = 0, qty = p.containsKey(k.getString("qty")) ? num(p.get(k.getString("qty"))) : 1;
        for (JSONObject c : chosen) {
            JSONObject row = rows.stream().filter(x -> match.stream().allMatch(f -> has(x.get(f), c.getString(f)))).findFirst().orElse(null);
            if (row == null || free != null && !free.entrySet().stream().allMatch(e -> has(row.get(e.getKey()), String.valueOf(e.getValue())))) return null;
            JSONObject item = new JSONObject(true);
            item.putAll(c);
            item.putAll(row);
            if (itemAs != null) itemAs.forEach((to, f) -> item.put(to, item.containsKey(f) ? item.get(f) : p.get(f)));
            sum += num(row.get(k.getString("price"))) * qty;
            items.add(item);
        }
        if (chosen.isEmpty()) return null;
        for (Object n : k.get("items") instanceof JSONArray a ? a : k.get("items") == null ? List.of() : List.of(k.get("items"))) nest(r, (String) n, items);
        for (Object n : k.get("total") instanceof JSONArray a ? a : List.of(k.get("total"))) nest(r, (String) n, sum);
        if (rec != null) rec.forEach((f, v) -> {
            if (!(v instanceof JSONArray)) r.putIfAbsent(f, v);
        });
        return r;
    }

    /** The rows under the path of nested arrays, each with the plain fields of the records above it. */
    static void rows(JSONObject rec, String[] path, JSONObject above, List<JSONObject> out) {
        JSONObject row = new JSONObject(true);
        row.putAll(above);
        rec.forEach((f, v) -> {
            if (!(v instanceof JSONArray) && !(v instanceof JSONObject)) row.put(f, v);
        });
        if (path.length == 0) {
            out.add(row);
            return;
        }
        JSONArray next = rec.getJSONArray(path[0]);
        for (int i = 0; next != null && i < next.size(); i++)
            rows(next.getJSONObject(i), java.util.Arrays.copyOfRange(path, 1, path.length), row, out);
    }

    /** Puts v at the dotted path in o, making the objects on the way. */
    static void nest(JSONObject o, String path, Object v) {
        String[] f = path.split("\\.");
        for (int i = 0; i < f.length - 1; i++) {
            if (!(o.get(f[i]) instanceof JSONObject)) o.put(f[i], new JSONObject(true));
            o = o.getJSONObject(f[i]);
        }
        o.put(f[f.length - 1], v);
    }

    /** A "lists" value "4,7" or "a.jpg,b.jpg" as an array (numbers stay numbers; "" is empty). */
    static JSONArray list(String v) {
        try {
            return JSON.parseArray("[" + v + "]");
        } catch (RuntimeException e) {
            return new JSONArray(new ArrayList<>(List.of((Object[]) v.split(","))));
        }
    }

    /** A reply copy without the passwords (login and pay). */
    static JSONObject out(JSONObject r) {
        JSONObject c = new JSONObject(true);
        c.putAll(r);
        c.remove("pwd");
        c.remove("pwdWallet");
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

    /** The params text of a ReqData envelope, or null when data is not one. */
    static String reqParams(String data) {
        try {
            String params = JSON.parseObject(b64(data)).getString("params");
            return params == null ? null : params.trim();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String b64(String s) {
        return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
    }

    /** The text of every *.json file in a class-path folder (file: or jar: URLs), no list needed. */
    static List<String> texts(String folder) throws IOException {
        List<String> out = new ArrayList<>();
        // A sandbox class loader may list its parent's copy of the folder again: each folder once.
        for (URL u : new java.util.LinkedHashSet<>(Collections.list(Server.class.getClassLoader().getResources(folder)))) {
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
