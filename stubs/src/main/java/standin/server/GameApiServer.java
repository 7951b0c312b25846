// Stand-in for the own account SDK's server sdk.gameapi.example (part 004, com.syvador.game.slsdk):
// a JDK HTTP server on 127.0.0.1 and a free port. It answers each endpoint from the request it gets
// and what earlier requests stored: accounts, phone codes, tokens, child accounts, orders, role
// events. Requests must carry the sign (md5 of the values ordered by key, plus the app key).
// Pages (pay, user centres, policies) are plain HTML naming the page.
// Orders stay unpaid unless code among the tests calls setPaid.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class GameApiServer {
    /** Server config sent by /info/config. */
    public boolean configFloat;
    /** Answered as constRealName: the SDK asks for the real name after a child login and before pay. */
    public boolean configRealName;
    /** Whether a new main account gets a first child account. */
    public boolean childOnRegister = true;
    /** Whether sendCode asks for the captcha when no ticket is sent. */
    public boolean captcha;
    /** Whether login answers carry "expires". */
    public boolean sendExpires = true;
    /** Path prefixes the server answers with an error code (as when that service fails). */
    public final Set<String> down = Collections.synchronizedSet(new HashSet<>());
    /** What was reported: "start", "<eventName>:<child userid>:<roleid>". */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private final String appKey;
    private HttpServer http;
    private int nextId = 1000;

    private static class Account {
        String userid, username, password, nickname, phone = "", idname = "", idcard = "";
        boolean real;
        final List<Account> children = new ArrayList<>();
        Account parent;
    }

    private static class Order {
        String sn, userid, orderid, productid, productname, productDesc, ext, amount;
        boolean paid;
    }

    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();

    public GameApiServer(String appKey) {
        this.appKey = appKey;
    }

    public GameApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:port, the base the app's host setting points at. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code sent to a phone (what the user reads on the phone). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Test code only: marks an order paid. */
    public synchronized void setPaid(String orderSn) {
        orders.get(orderSn).paid = true;
    }

    /** The order numbers made so far, oldest first. */
    public synchronized List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = Http.form(body, new TreeMap<>());
        String path = ex.getRequestURI().getPath();
        JsonObject reply;
        if (path.endsWith(".html") || path.equals("/center/android")) {
            send(ex, 200, "text/html", "<html><body><h3>" + path.substring(path.lastIndexOf('/') + 1) + "</h3></body></html>");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        boolean isDown = false;
        for (String prefix : down) isDown |= path.startsWith(prefix);
        if (isDown) {
            reply = fail("服务暂不可用");
        } else if (!signed(p)) {
            reply = fail("签名错误");
        } else {
            synchronized (this) {
                reply = answer(path, p);
            }
        }
        if (reply == null) {
            send(ex, 404, "text/plain", "no such endpoint " + path);
        } else {
            send(ex, 200, "application/json", reply.toString());
        }
    }

    private boolean signed(Map<String, String> p) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign")) values.append(e.getValue());
        }
        return Http.md5(values + appKey).equals(p.get("sign"));
    }

    private JsonObject answer(String path, Map<String, String> p) {
        if (path.startsWith("/apiv3/app/report/event/")) {
            String event = path.substring("/apiv3/app/report/event/".length());
            if (event.equals("start")) {
                events.add("start");
                return ok(null);
            }
            Account child = byId.get(p.get("userid"));
            if (child == null || child.parent == null) return fail("小号不存在");
            events.add(event + ":" + child.userid + ":" + p.get("roleid"));
            return ok(null);
        }
        if (path.startsWith("/apiv3/app/order/quickgame/")) {
            Order o = orders.get(path.substring("/apiv3/app/order/quickgame/".length()));
            return o == null ? fail("订单不存在") : ok(channelOrder(o));
        }
        switch (path) {
            case "/info/config": {
                JsonObject d = new JsonObject();
                d.addProperty("constRealName", configRealName);
                d.addProperty("fastRegister", true);
                d.addProperty("float", configFloat);
                d.addProperty("preventMystery", false);
                d.addProperty("third_wechat_appid", "");
                return ok(d);
            }
            case "/info/userpolicy": {
                JsonObject d = new JsonObject();
                d.addProperty("user_policy", base() + "/policy/user_policy.html");
                d.addProperty("user_privacy", base() + "/policy/user_privacy.html");
                return ok(d);
            }
            case "/apiv3/app/login/channeluser/quickgame": {
                String uid = p.getOrDefault("ch_uid", ""), token = p.getOrDefault("ch_token", "");
                if (uid.isEmpty() || token.isEmpty()) return fail("渠道用户信息不能为空");
                String name = "qg" + p.getOrDefault("ch_channel_type", "0") + "_" + uid;
                Account a = byName.containsKey(name) ? byName.get(name) : register(name, null);
                JsonObject d = session(a);
                d.addProperty("ch_uid", uid);
                return ok(d);
            }
            case "/user/smallList": {
                Account a = main(p);
                if (a == null) return fail("登录已失效");
                JsonArray list = new JsonArray();
                for (Account c : a.children) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userid", c.userid);
                    o.addProperty("channelid", p.get("channelid"));
                    o.addProperty("nickname", c.nickname);
                    o.addProperty("remark", "");
                    o.addProperty("status", "1");
                    list.add(o);
                }
                JsonObject d = new JsonObject();
                d.add("number", list);
                return ok(d);
            }
            case "/login/smallToken": {
                Account a = byToken.get(p.get("access_token"));
                Account c = byId.get(p.get("userid"));
                if (a == null || c == null || c.parent != a) return fail("小号不存在");
                JsonObject d = session(c);
                return ok(d);
            }
            case "/apiv3/app/order/create":
            case "/apiv3/app/order/getUrl": {
                Account c = byToken.get(p.get("access_token"));
                if (c == null || c.parent == null || !c.userid.equals(p.get("userid"))) return fail("小号未登录");
                if (!p.getOrDefault("amount", "").matches("\\d+(\\.\\d+)?")) return fail("金额错误");
                Order o = new Order();
                o.sn = "SN" + (nextId++);
                o.userid = c.userid;
                o.orderid = p.get("orderid");
                o.productid = p.get("productid");
                o.productname = p.get("productname");
                o.productDesc = p.getOrDefault("productDesc", p.get("productname"));
                o.ext = p.get("orderext");
                o.amount = p.get("amount");
                orders.put(o.sn, o);
                JsonObject d;
                if (path.endsWith("create")) {
                    d = channelOrder(o);
                    d.addProperty("url", base() + "/apiv3/app/order/quickgame/" + o.sn);
                } else {
                    d = new JsonObject();
                    d.addProperty("uhandle", base() + "/pay/" + o.sn + ".html");
                    d.addProperty("order_sn", o.sn);
                }
                return ok(d);
            }
            case "/apiv3/app/order/status": {
                Order o = orders.get(p.get("order_sn"));
                if (o == null) return fail("订单不存在");
                JsonObject d = new JsonObject();
                d.addProperty("paystatus", o.paid ? "1" : "0");
                d.addProperty("type", 1);
                d.addProperty("productname", o.productname);
                d.addProperty("amount", Math.round(Double.parseDouble(o.amount) * 100));
                return ok(d);
            }
            case "/login/autoToken": {
                Account a = byToken.get(p.get("access_token"));
                if (a == null || a.parent != null) return fail("登录已失效");
                return ok(session(a));
            }
            case "/user/info": {
                Account a = main(p);
                if (a == null) return fail("登录已失效");
                JsonObject d = new JsonObject();
                d.addProperty("userid", a.userid);
                d.addProperty("username", a.username);
                d.addProperty("nickname", a.nickname);
                d.addProperty("smallNum", a.children.size());
                d.addProperty("phonenumber", a.phone);
                d.addProperty("is_real", a.real ? 1 : 0);
                d.addProperty("is_change_pwd", 0);
                d.addProperty("is_bind_phone", a.phone.isEmpty() ? 0 : 1);
                d.addProperty("isAllowEnterGame", 1);
                d.addProperty("timeQuantum", "0-23");
                d.addProperty("time", String.valueOf(System.currentTimeMillis()));
                d.addProperty("idname", a.idname);
                d.addProperty("idcard", a.idcard);
                return ok(d);
            }
            case "/user/realname": {
                Account a = byToken.get(p.get("access_token"));
                if (a == null || !a.userid.equals(p.get("userid"))) return fail("登录已失效");
                if (p.getOrDefault("cardname", "").isEmpty() || !p.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]"))
                    return fail("身份信息错误");
                a.real = true;
                a.idname = p.get("cardname");
                a.idcard = p.get("idcard");
                return ok(null);
            }
            case "/user/quickReg": {
                JsonObject r = ok(null);
                String name = "u" + (nextId++) + UUID.randomUUID().toString().substring(0, 4);
                r.addProperty("data", name + "|" + UUID.randomUUID().toString().substring(0, 8));
                return r;
            }
            case "/user/Reg": {
                String name = p.getOrDefault("username", ""), pwd = p.getOrDefault("password", "");
                if (name.isEmpty() || pwd.length() < 6) return fail("账号或密码格式错误");
                if (byName.containsKey(name)) return fail("账号已存在");
                Account a = register(name, pwd);
                JsonObject d = new JsonObject();
                d.addProperty("userid", a.userid);
                d.addProperty("username", a.username);
                return ok(d);
            }
            case "/apiv3/app/login/pwdtoken": {
                Account a = byName.get(p.get("username"));
                if (a == null || a.password == null || !a.password.equals(p.get("password"))) return fail("账号或密码错误");
                return ok(session(a));
            }
            case "/apiv3/app/user/sendCode": {
                String phone = p.getOrDefault("phonenumber", "");
                if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
                JsonObject d = new JsonObject();
                if (captcha && p.getOrDefault("ticket", "").isEmpty()) {
                    d.addProperty("yz", 1);
                    return ok(d);
                }
                codes.put(phone, String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode()) % 900000));
                d.addProperty("yz", 0);
                return ok(d);
            }
            case "/login/smsAutoToken": {
                String phone = p.getOrDefault("phonenumber", "");
                if (!p.getOrDefault("code", "").equals(codes.get(phone))) return fail("验证码错误");
                codes.remove(phone);
                Account a = null;
                for (Account x : byName.values()) if (phone.equals(x.phone)) a = x;
                boolean isNew = a == null;
                if (isNew) {
                    a = register("m" + phone, null);
                    a.phone = phone;
                }
                JsonObject d = session(a);
                d.addProperty("regFlag", isNew ? 1 : 0);
                return ok(d);
            }
            case "/user/telChgPwd": {
                String phone = p.getOrDefault("phonenumber", "");
                if (!p.getOrDefault("code", "").equals(codes.get(phone))) return fail("验证码错误");
                for (Account x : byName.values()) {
                    if (phone.equals(x.phone)) {
                        codes.remove(phone);
                        x.password = p.get("password");
                        return ok(null);
                    }
                }
                return fail("该手机号未绑定账号");
            }
            default:
                return null;
        }
    }

    private JsonObject channelOrder(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("cpOrderID", o.sn);
        d.addProperty("goodsID", o.productid);
        d.addProperty("goodsName", o.productname);
        d.addProperty("goodsdesc", o.productDesc);
        d.addProperty("extrasParams", o.ext);
        d.addProperty("count", 1);
        d.addProperty("amount", Double.parseDouble(o.amount));
        d.addProperty("price", Double.parseDouble(o.amount));
        return d;
    }

    private Account main(Map<String, String> p) {
        Account a = byToken.get(p.get("access_token"));
        return a != null && a.parent == null && a.username.equals(p.get("username")) ? a : null;
    }

    private Account register(String name, String password) {
        Account a = new Account();
        a.userid = String.valueOf(nextId++);
        a.username = name;
        a.password = password;
        a.nickname = name;
        byName.put(name, a);
        byId.put(a.userid, a);
        if (childOnRegister) {
            Account c = new Account();
            c.userid = String.valueOf(nextId++);
            c.username = name + "_1";
            c.nickname = "小号1";
            c.parent = a;
            a.children.add(c);
            byId.put(c.userid, c);
        }
        return a;
    }

    private JsonObject session(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, a);
        JsonObject d = new JsonObject();
        d.addProperty("userid", a.userid);
        d.addProperty("username", a.username);
        d.addProperty("nickname", a.nickname);
        d.addProperty("access_token", token);
        if (sendExpires) d.addProperty("expires", 7 * 24 * 3600);
        return d;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("message", "success");
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("message", message);
        return r;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        Http.send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
