// Stands in for the aggregation SDK's gateway server: the domain call (init.gateway.example),
// the API host test (api.<host>/api/test) and the unite/* API (InitGame, Login, RoleLogUp, Online,
// SubmitOrder, Pay). JDK HttpServer on 127.0.0.1, a free port. Signed requests come with every
// value encoded and transmission_mod=2; the server decodes them, checks the md5 sign with the app
// key, and answers unite/* with each top-level value encoded the way the SDK decodes them.
// Accounts, sessions, roles and orders live in memory; a pay answers unpaid unless a test sets
// paid.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GatewayServer {
    private static final String[] DIGIT_TABLES = {"lothyzuwjv", "mipnkrxsqg", "ILOMXKSNRG", "HVWPTUJYZQ"};

    private final HttpServer server;
    private final String appKey;
    /** The notice InitGame hands out (type "1" after init, "2" before login, "3" after login); none when null. */
    public volatile String noticeType;
    public volatile String noticeContent;
    /** Billing: orders stay unpaid unless a test sets this. */
    public volatile boolean paid;
    /** Paths in the order they were called. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** Every role report received (decoded fields). */
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Submitted orders by gateway order id (decoded fields). */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> gameUids = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    public GatewayServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The domain call's URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        if (path.equals("/api/test")) {
            send(exchange, 200, "success");
            return;
        }
        Map<String, String> params = Http.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new HashMap<>());
        boolean signed = "2".equals(params.remove("transmission_mod"));
        if (signed) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                entry.setValue(decode(entry.getValue()));
            }
            String sign = params.remove("sign");
            signed = sign != null && sign.equals(sign(params));
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, params, signed, exchange.getRequestHeaders().getFirst("Host"));
        }
        if (answer == null) {
            send(exchange, 404, "not found");
        } else if (path.equals("/")) {
            send(exchange, 200, answer.toString());
        } else {
            JsonObject encoded = new JsonObject();
            for (String key : answer.keySet()) {
                com.google.gson.JsonElement value = answer.get(key);
                encoded.addProperty(key, encode(value.isJsonPrimitive() ? value.getAsString() : value.toString()));
            }
            send(exchange, 200, encoded.toString());
        }
    }

    private JsonObject answer(String path, Map<String, String> p, boolean signed, String host) {
        switch (path) {
            case "/": {
                if (empty(p.get("game_id"))) return fail("game_id为空");
                JsonArray hosts = new JsonArray();
                hosts.add(host);
                return ok("ok", hosts);
            }
            case "/unite/Online":
                return empty(p.get("game_id")) ? fail("game_id为空") : ok("ok", null);
            case "/unite/InitGame": {
                if (!signed) return fail("签名错误");
                JsonObject data = new JsonObject();
                data.addProperty("time", System.currentTimeMillis() / 1000);
                if (noticeType != null) {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("type", noticeType);
                    notice.addProperty("content", noticeContent);
                    data.add("notice", notice);
                }
                return ok("ok", data);
            }
            case "/unite/Login":
                return signed ? login(p) : fail("签名错误");
            case "/unite/RoleLogUp": {
                if (!signed) return fail("签名错误");
                if (!loggedIn(p)) return fail("请先登录");
                if (empty(p.get("role_id")) || empty(p.get("server_id"))) return fail("角色信息不完整");
                roles.add(p);
                return ok("角色上报成功", null);
            }
            case "/unite/SubmitOrder": {
                if (!signed) return fail("签名错误");
                if (!loggedIn(p)) return fail("请先登录");
                if (empty(p.get("out_trade_no")) || p.get("product_price") == null
                        || !p.get("product_price").matches("\\d+\\.\\d\\d")) return fail("订单信息不正确");
                String orderId = "N" + p.get("game_id") + "_" + (orders.size() + 1);
                orders.put(orderId, p);
                JsonObject data = new JsonObject();
                data.addProperty("order_id", orderId);
                return ok("下单成功", data);
            }
            case "/unite/Pay": {
                if (!signed) return fail("签名错误");
                if (!loggedIn(p)) return fail("请先登录");
                if (!orders.containsKey(p.get("order_id"))) return fail("订单不存在");
                if (!paid) return fail("订单未支付");
                JsonObject data = new JsonObject();
                data.addProperty("order_id", p.get("order_id"));
                return ok("支付成功", data);
            }
            default:
                return null;
        }
    }

    /** A channel account logs in with its token, an H5 account with its password (the first login registers it). */
    private JsonObject login(Map<String, String> p) {
        String uid = p.get("client_uid");
        if (empty(uid)) return fail("账号为空");
        JsonObject extension = JsonParser.parseString(p.get("extension")).getAsJsonObject();
        String account = p.get("client_id") + ":" + uid;
        if (extension.has("password")) {
            String password = extension.get("password").getAsString();
            if (empty(password)) return fail("密码为空");
            String known = passwords.putIfAbsent(account, password);
            if (known != null && !known.equals(password)) return fail("密码错误");
        } else if (!extension.has("token") || empty(extension.get("token").getAsString())) {
            return fail("渠道token为空");
        }
        String gameUid = gameUids.get(account);
        if (gameUid == null) {
            gameUid = String.valueOf(10000 + gameUids.size() + 1);
            gameUids.put(account, gameUid);
        }
        String token = Http.md5(p.get("game_id") + ":" + gameUid + ":" + System.nanoTime());
        sessions.put(token, gameUid);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("game_uid", gameUid);
        data.addProperty("client_uid", uid);
        return ok("登录成功", data);
    }

    private boolean loggedIn(Map<String, String> p) {
        String gameUid = sessions.get(p.get("token"));
        return gameUid != null && gameUid.equals(p.get("game_uid"));
    }

    private static JsonObject ok(String msg, com.google.gson.JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 1);
        json.addProperty("msg", msg);
        if (data != null) json.add("data", data);
        return json;
    }

    private static JsonObject fail(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 0);
        json.addProperty("msg", msg);
        return json;
    }

    private String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return Http.md5(sb.append("key=").append(appKey).toString());
    }

    /** hex of the UTF-8 bytes, reversed, digits written as letters, a digit before and a hex letter after. */
    static String encode(String value) {
        StringBuilder hex = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        StringBuilder out = new StringBuilder("1");
        for (char c : hex.reverse().toString().toCharArray()) {
            out.append(Character.isDigit(c) ? DIGIT_TABLES[0].charAt(c - '0') : c);
        }
        return out.append('f').toString();
    }

    /** The other way: drop padding, the first and last character and the noise digits, letters back to digits, reverse, hex. */
    static String decode(String value) {
        String s = value.replace("=", "");
        s = s.substring(1, s.length() - 1).replaceAll("[0-9]", "");
        StringBuilder hex = new StringBuilder();
        for (char c : s.toCharArray()) {
            char digit = c;
            for (String table : DIGIT_TABLES) {
                if (table.indexOf(c) >= 0) digit = (char) ('0' + table.indexOf(c));
            }
            hex.append(Character.toLowerCase(digit));
        }
        hex.reverse();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        Http.send(exchange, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
