package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's server, which is not part of this project. A plain HTTP server on
 * 127.0.0.1 that speaks the SDK's protocol with real state: users and passwords, tokens, balances
 * in hundredths, orders, top-up and consume records.
 * <p>
 * Requests are POSTs whose form field "data" (or JSON body {"data": ...}) holds the JSON of the
 * fields, Base64 of UTF-8 (the same encoding as libgameExt), with ?r=&t=&s= on the path (s is the
 * SHA-1 hex of r followed by t). Answers are {"result": bool, "message": str, "data": encoded JSON}.
 * <p>
 * The static content (config, menu, notice, red dots, pay channels, more-games and box URLs, the
 * urgent notice, seed users) comes from a JSON data file, read again on every request, so a run can
 * change it; "{base}" in it becomes this server's base URL. GET /page/... serves a plain HTML page
 * for the URLs that point here. No HTTP path raises a balance: only {@link #credit} does.
 * <p>
 * The SDK fetches the urgent notice from a fixed https URL. When the JVM has a key store
 * (javax.net.ssl.keyStore, with a certificate for the notice's host), the same paths are also
 * served over HTTPS on port 443 (gameserver.https.port) of 127.0.0.1 (gameserver.https.address),
 * where a hosts file maps that host.
 */
public class GameServer {

    private static final String DEFAULT_DATA = "stubs/gameserver/server-data.json";
    private static final String DEFAULT_APP_ID = "160038";

    private final HttpServer server;
    private HttpsServer httpsServer;
    private final HttpHandler handler;
    private final String dataPath;

    // 用户: 用户名 -> 用户
    private final Map<String, User> users = new HashMap<>();
    // 登录token -> 用户名
    private final Map<String, String> tokens = new HashMap<>();
    // oauth code -> 用户名
    private final Map<String, String> oauthCodes = new HashMap<>();
    // 订单号 -> 订单
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    // path -> fixed answer: HTTP status and text
    private final Map<String, Map.Entry<Integer, String>> fixedAnswers = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, JSONObject> lastRequests = new HashMap<>();
    private final Map<String, Headers> lastHeaders = new HashMap<>();
    private JSONObject urgentNotice;
    private JSONArray payChannels;
    private int nextUserId = 10001;

    private static class User {
        String userId;
        String username;
        String password;
        long money; // 余额, 单位: 分
        // newest last
        List<JSONObject> recharges = new ArrayList<>();
        List<JSONObject> consumes = new ArrayList<>();
    }

    /**
     * Starts a server on 127.0.0.1. port 0 takes any free port. The data file is the system
     * property gameserver.data if set, else dataPath, else stubs/gameserver/server-data.json.
     */
    public static GameServer start(int port, String dataPath) throws IOException {
        GameServer gs = new GameServer(port, System.getProperty("gameserver.data",
                dataPath != null ? dataPath : DEFAULT_DATA));
        gs.server.start();
        if (System.getProperty("javax.net.ssl.keyStore") != null) {
            gs.startHttps(System.getProperty("gameserver.https.address", "127.0.0.1"),
                    Integer.getInteger("gameserver.https.port", 443));
        }
        return gs;
    }

    private GameServer(int port, String dataPath) throws IOException {
        this.dataPath = dataPath;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e));
                }
            }
        };
        this.server.createContext("/", handler);
        // 种子用户(余额为0)
        JSONArray seed = loadData().getJSONArray("users");
        if (seed != null) {
            for (int i = 0; i < seed.size(); i++) {
                JSONObject u = seed.getJSONObject(i);
                addUser(u.getString("username"), u.getString("password"));
            }
        }
    }

    /**
     * Serves the same paths over HTTPS on a loopback address with the JVM's key store. A port that
     * cannot be bound is only logged.
     */
    private void startHttps(String address, int port) {
        try {
            httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            httpsServer.createContext("/", handler);
            httpsServer.start();
        } catch (Exception e) {
            httpsServer = null;
            System.err.println("game server stand-in: no HTTPS on port " + port + ": " + e);
        }
    }

    public void stop() {
        server.stop(0);
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
    }

    /**
     * From now on the urgent notice is this one ({"enabled", "title", "content"}); null goes back
     * to the data file's.
     */
    public synchronized void urgentNotice(JSONObject notice) {
        urgentNotice = notice;
    }

    /**
     * From now on the pay channels are these (tabs with their "list" of pay types); null goes back
     * to the data file's.
     */
    public synchronized void payChannels(JSONArray channels) {
        payChannels = channels;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:port", without a trailing slash.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * Raises a user's balance (hundredths) and records a back-office top-up. Only a test's own
     * call does this; no HTTP path does.
     */
    public synchronized void credit(String userName, long hundredths) {
        User u = users.get(userName);
        if (u == null) {
            throw new IllegalArgumentException("no such user: " + userName);
        }
        JSONObject r = new JSONObject();
        r.put("user_id", u.userId);
        r.put("type", "ht_recharge");
        r.put("money", hundredths);
        r.put("payed_money", hundredths);
        r.put("before_money", u.money);
        u.money += hundredths;
        r.put("after_money", u.money);
        r.put("create_time", now());
        u.recharges.add(r);
    }

    /**
     * Registers an OAuth code, as the game box app would hand one out, that logs in userName.
     */
    public synchronized void oauthCode(String code, String userName) {
        oauthCodes.put(code, userName);
    }

    /**
     * From now on this path answers HTTP 500.
     */
    public synchronized void failPath(String path) {
        failing.add(path);
    }

    /**
     * From now on this path answers this HTTP status and JSON text as they stand, whatever the
     * request; a null text goes back to the protocol's answer.
     */
    public synchronized void answer(String path, int status, String text) {
        if (text == null) {
            fixedAnswers.remove(path);
        } else {
            fixedAnswers.put(path, new AbstractMap.SimpleEntry<>(status, text));
        }
    }

    /**
     * How many requests reached this path (any method).
     */
    public synchronized int hits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    /**
     * The decoded fields of the last POST to this path, or null.
     */
    public synchronized JSONObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    /**
     * A header of the last request to this path (fp, ckid, pf, Game-App-Ver, ...), or null.
     */
    public synchronized String lastHeader(String path, String name) {
        Headers h = lastHeaders.get(path);
        return h == null ? null : h.getFirst(name);
    }

    // ------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String answer;
        Map.Entry<Integer, String> fixed;
        synchronized (this) {
            Integer n = hits.get(path);
            hits.put(path, n == null ? 1 : n + 1);
            lastHeaders.put(path, ex.getRequestHeaders());
            fixed = fixedAnswers.get(path);
            if (fixed != null || failing.contains(path)) {
                answer = null;
            } else if ("GET".equals(ex.getRequestMethod())) {
                answer = get(ex, path);
            } else {
                JSONObject req = readFields(ex);
                lastRequests.put(path, req);
                JSONObject res = checkSign(ex.getRequestURI().getRawQuery())
                        ? post(path, req)
                        : fail("sign error");
                answer = res == null ? "" : res.toJSONString();
            }
        }
        if (fixed != null) {
            send(ex, fixed.getKey(), "application/json; charset=utf-8", fixed.getValue());
        } else if (answer == null) {
            send(ex, 500, "text/plain", "failing on purpose");
        } else if (answer.isEmpty()) {
            send(ex, 404, "text/plain", "not found");
        } else if (answer.startsWith("<")) {
            send(ex, 200, "text/html; charset=utf-8", answer);
        } else {
            send(ex, 200, "application/json; charset=utf-8", answer);
        }
    }

    private String get(HttpExchange ex, String path) throws IOException {
        if ("/jg1eary/gg.json".equals(path)) {
            JSONObject notice = urgentNotice != null ? urgentNotice : loadData().getJSONObject("urgent_notice");
            return notice == null ? "{}" : notice.toJSONString();
        }
        if (path.startsWith("/page/")) {
            String name = path.substring("/page/".length());
            String body = "<h1>" + name + "</h1>";
            if ("pay".equals(name)) {
                Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
                JSONObject order = orders.get(q.get("orderno"));
                body += order == null ? "<p>no such order</p>"
                        : "<p>order " + order.getString("orderno") + ", amount "
                        + money(order.getLongValue("money")) + ", " + order.getString("status") + "</p>";
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                    + body + "<p><a href=\"javascript:gameBridge.exit()\">exit</a></p></body></html>";
        }
        return "";
    }

    private JSONObject post(String path, JSONObject req) throws IOException {
        switch (path) {
            case "/api/app/config": {
                JSONObject cfg = loadData().getJSONObject("config");
                return ok(cfg == null ? new JSONObject() : cfg);
            }
            case "/api/app/ins":
            case "/api/app/act":
                return ok(new JSONObject());
            case "/api/appe/ballClick":
                return userOf(req) == null ? fail("登入已失效") : ok(new JSONObject());
            case "/api/user/register": {
                String name = req.getString("username");
                String pwd = req.getString("password");
                if (isEmpty(name) || isEmpty(pwd)) {
                    return fail("帳號或密碼不能為空");
                }
                if (users.containsKey(name)) {
                    return fail("帳號已存在");
                }
                return ok(userInfo(addUser(name, pwd), newToken(name), req));
            }
            case "/api/user/login": {
                User u = users.get(req.getString("username"));
                if (u == null || !u.password.equals(req.getString("password"))) {
                    return fail("帳號或密碼錯誤");
                }
                return ok(userInfo(u, newToken(u.username), req));
            }
            case "/api/user/oauth_login": {
                String name = oauthCodes.remove(req.getString("code"));
                if (name == null || !users.containsKey(name)) {
                    return fail("授權碼無效");
                }
                return ok(userInfo(users.get(name), newToken(name), req));
            }
            case "/api/user/get_code":
            case "/api/user/info": {
                User u = userOf(req);
                return u == null ? fail("登入已失效") : ok(userInfo(u, req.getString("token"), req));
            }
            case "/api/user/logout":
                return tokens.remove(req.getString("token")) == null ? fail("登入已失效") : ok(new JSONObject());
            case "/api/user/change_password": {
                User u = userOf(req);
                if (u == null) {
                    return fail("登入已失效");
                }
                if (!u.password.equals(req.getString("old_password"))) {
                    return fail("原密碼錯誤");
                }
                if (isEmpty(req.getString("new_password"))) {
                    return fail("新密碼不能為空");
                }
                u.password = req.getString("new_password");
                return ok(new JSONObject());
            }
            case "/api/pay/recharge_record":
            case "/api/consume/consume_record": {
                User u = userOf(req);
                if (u == null) {
                    return fail("登入已失效");
                }
                return ok(page(path.equals("/api/pay/recharge_record") ? u.recharges : u.consumes, req));
            }
            case "/api/pay/channels2": {
                User u = userOf(req);
                if (u == null) {
                    return fail("登入已失效");
                }
                JSONArray tabs = payChannelsData();
                if (tabs == null) {
                    tabs = new JSONArray();
                }
                // 余额支付显示用户余额
                for (int i = 0; i < tabs.size(); i++) {
                    JSONArray list = tabs.getJSONObject(i).getJSONArray("list");
                    for (int j = 0; list != null && j < list.size(); j++) {
                        if ("mall".equals(list.getJSONObject(j).getString("big_paytype"))) {
                            list.getJSONObject(j).put("rest_money", u.money);
                        }
                    }
                }
                return ok(tabs);
            }
            case "/api/consume/trade_prop":
                return tradeProp(req);
            case "/api/consume/trade_prop1":
                return tradeProp1(req);
            case "/api/tab/tab_list": {
                JSONObject menu = loadData().getJSONObject("menu");
                return ok(menu == null ? new JSONObject() : menu);
            }
            case "/api/tab/red_dots": {
                Object dots = loadData().get("red_dots");
                return ok(dots == null ? new JSONArray() : dots);
            }
            case "/api/plus18/url":
                return urlAnswer(loadData().getString("more_games_url"));
            case "/api/plus18/box_url":
                return urlAnswer(loadData().getString("box_url"));
            default:
                return null;
        }
    }

    /**
     * Points payment: charges the balance, records a consume and marks the order paid.
     */
    private JSONObject tradeProp(JSONObject req) {
        User u = userOf(req);
        if (u == null) {
            return fail("登入已失效");
        }
        String orderNo = req.getString("orderno");
        long amount;
        try {
            amount = Long.parseLong(req.getString("money"));
        } catch (Exception e) {
            return fail("金額錯誤");
        }
        if (isEmpty(orderNo) || amount <= 0) {
            return fail("訂單錯誤");
        }
        JSONObject order = orders.get(orderNo);
        if (order != null && "paid".equals(order.getString("status"))) {
            return fail("訂單已支付");
        }
        if (u.money < amount) {
            return fail("餘額不足");
        }
        u.money -= amount;
        JSONObject c = new JSONObject();
        c.put("user_id", u.userId);
        c.put("orderno", orderNo);
        c.put("money", amount);
        c.put("after_money", u.money);
        c.put("prop_name", req.getString("prop_name"));
        c.put("create_time", now());
        u.consumes.add(c);
        orders.put(orderNo, newOrder(req, u, amount, "paid"));

        JSONObject data = new JSONObject();
        data.put("orderno", orderNo);
        data.put("money", String.valueOf(u.money));
        return ok(data);
    }

    /**
     * Other channels: records an unpaid order and answers a pay URL on this server. Nothing here
     * ever pays it.
     */
    private JSONObject tradeProp1(JSONObject req) throws IOException {
        User u = userOf(req);
        if (u == null) {
            return fail("登入已失效");
        }
        String orderNo = req.getString("orderno");
        long amount;
        try {
            amount = Long.parseLong(req.getString("money"));
        } catch (Exception e) {
            return fail("金額錯誤");
        }
        if (isEmpty(orderNo) || amount <= 0) {
            return fail("訂單錯誤");
        }
        if (!hasChannel(req.getString("pay_channel_id"))) {
            return fail("支付方式不存在");
        }
        JSONObject order = orders.get(orderNo);
        if (order != null && "paid".equals(order.getString("status"))) {
            return fail("訂單已支付");
        }
        order = newOrder(req, u, amount, "unpaid");
        order.put("pay_channel_id", req.getString("pay_channel_id"));
        orders.put(orderNo, order);

        JSONObject data = new JSONObject();
        data.put("orderno", orderNo);
        data.put("pay_url", baseUrl() + "/page/pay?orderno=" + URLEncoder.encode(orderNo, "UTF-8"));
        return ok(data);
    }

    private boolean hasChannel(String id) throws IOException {
        JSONArray tabs = payChannelsData();
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            JSONArray list = tabs.getJSONObject(i).getJSONArray("list");
            for (int j = 0; list != null && j < list.size(); j++) {
                if (String.valueOf(list.getJSONObject(j).get("id")).equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONArray payChannelsData() throws IOException {
        return payChannels != null ? JSON.parseArray(payChannels.toJSONString()) : loadData().getJSONArray("pay_channels");
    }

    private JSONObject newOrder(JSONObject req, User u, long amount, String status) {
        JSONObject order = new JSONObject();
        order.put("orderno", req.getString("orderno"));
        order.put("user_id", u.userId);
        order.put("money", amount);
        order.put("prop_id", req.getString("prop_id"));
        order.put("prop_name", req.getString("prop_name"));
        order.put("status", status);
        return order;
    }

    /**
     * Newest first. pager.current is the page asked for (from 1), pager.total the record count.
     */
    private JSONObject page(List<JSONObject> records, JSONObject req) {
        int pageNo = Math.max(1, req.getIntValue("page"));
        int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 30;
        JSONArray list = new JSONArray();
        for (int i = (pageNo - 1) * size; i < pageNo * size && i < records.size(); i++) {
            list.add(records.get(records.size() - 1 - i));
        }
        JSONObject pager = new JSONObject();
        pager.put("current", pageNo);
        pager.put("pageSize", size);
        pager.put("total", records.size());
        JSONObject data = new JSONObject();
        data.put("pager", pager);
        data.put("data", list);
        return data;
    }

    private JSONObject urlAnswer(String url) {
        if (isEmpty(url)) {
            return fail("暫未開放");
        }
        JSONObject data = new JSONObject();
        data.put("url", url);
        return ok(data);
    }

    private User addUser(String name, String pwd) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.username = name;
        u.password = pwd;
        users.put(name, u);
        return u;
    }

    private String newToken(String name) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, name);
        return token;
    }

    private User userOf(JSONObject req) {
        String name = tokens.get(req.getString("token"));
        return name == null ? null : users.get(name);
    }

    /**
     * The fields UserInfo.updateUserInfo reads. code is the game's login code for this token.
     */
    private JSONObject userInfo(User u, String token, JSONObject req) {
        JSONObject info = new JSONObject();
        String appId = req.getString("app_id");
        info.put("app_id", isEmpty(appId) ? DEFAULT_APP_ID : appId);
        info.put("user_id", u.userId);
        info.put("username", u.username);
        info.put("code", sha1(token + u.userId).substring(0, 16));
        info.put("money", String.valueOf(u.money));
        info.put("token", token);
        return info;
    }

    private static JSONObject ok(Object data) {
        JSONObject res = new JSONObject();
        res.put("result", true);
        res.put("message", "success");
        res.put("data", encode(JSON.toJSONString(data)));
        return res;
    }

    private static JSONObject fail(String message) {
        JSONObject res = new JSONObject();
        res.put("result", false);
        res.put("message", message);
        return res;
    }

    private JSONObject loadData() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        return JSON.parseObject(text.replace("{base}", baseUrl()));
    }

    /**
     * The form field "data", or the JSON body's "data", decoded into the request's fields.
     */
    private static JSONObject readFields(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String data;
        if (type != null && type.startsWith("application/json")) {
            data = JSON.parseObject(body).getString("data");
        } else {
            data = parseForm(body).get("data");
        }
        if (isEmpty(data)) {
            return new JSONObject();
        }
        JSONObject fields = JSON.parseObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
        return fields == null ? new JSONObject() : fields;
    }

    /**
     * s must be the SHA-1 hex of r followed by t, as BaseHelper builds it.
     */
    private static boolean checkSign(String rawQuery) {
        Map<String, String> q = parseForm(rawQuery);
        String r = q.get("r");
        String t = q.get("t");
        String s = q.get("s");
        return r != null && t != null && s != null && s.equals(sha1(r + t));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The time format the record lists parse: UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
     */
    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static String money(long hundredths) {
        return String.format("%d.%02d", hundredths / 100, hundredths % 100);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
