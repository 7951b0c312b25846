// Stand-in for the SDK007 channel server of part 006 (com.galnolix.lib, placeholder host
// api.gamehost.example): a JDK HTTP server on 127.0.0.1 and a free port. Form posts, answered
// from each request and what earlier requests stored: the init answer carries the endpoint URLs
// pointing back at this server, login makes a session (uid from mem_id, a fresh auth), checkAuth
// checks it, role stores the role, order makes an order, pay answers the Alipay order string, the
// WeChat H5 page URL, or pays from the platform balance. Orders stay unpaid unless code among the
// tests calls setPaid (or sets a balance). Answers are {"code":0,"msg":...} with the fields at top
// level; code 1 is a refusal.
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
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChannelServer {
    /** pay_switch of new orders: 0 pays through the channel SDK, else the SDK's own pay dialog. */
    public volatile int paySwitch = 0;
    /** game_source_info.sdk_version of the init answer (above 100 and app_version: forced update). */
    public volatile int sdkVersion = 100;
    /** Size of the APK under /download/. */
    public volatile int apkSize = 64 * 1024;
    /** Every request: "path" or "path:detail". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private HttpServer http;
    private int nextOrder = 1;
    private final Map<String, String> sessions = new HashMap<>();   // uid -> auth
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();  // uid -> fen
    private final Map<String, Order> orders = new HashMap<>();

    private static class Order {
        String sn, uid, cpOrderId;
        int amount;
        boolean paid;
    }

    public ChannelServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:port/, the host the app's base-URL setting points at. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Test code only: the order is paid. */
    public synchronized void setPaid(String orderSn) {
        orders.get(orderSn).paid = true;
    }

    /** Test code only: the user's platform balance in fen. */
    public synchronized void setBalance(String uid, int fen) {
        balances.put(uid, fen);
    }

    /** Ends a user's session, as when the login expires on the server. */
    public synchronized void expire(String uid) {
        sessions.remove(uid);
    }

    public synchronized String lastOrderSn() {
        return "SN" + (nextOrder - 1);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("download/")) {
                calls.add(path);
                byte[] apk = new byte[apkSize];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            if (path.equals("h5pay")) {
                String query = ex.getRequestURI().getQuery();
                calls.add("h5pay:" + ex.getRequestHeaders().getFirst("Referer"));
                send(ex, 200, "text/html", ("<html><body><script>location.href='weixin://wap/pay?" + query
                        + "';</script></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = Http.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), new HashMap<>());
            JsonObject reply;
            synchronized (this) {
                reply = answer(path, p);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        String uid = p.get("uid");
        boolean session = uid != null && sessions.containsKey(uid) && sessions.get(uid).equals(p.get("auth"));
        switch (path) {
            case "appInit": {
                calls.add("appInit:" + p.get("appId"));
                if (empty(p.get("appId")) || empty(p.get("aid"))) return refuse("参数错误");
                JsonObject o = ok("初始化成功");
                o.addProperty("appId", p.get("appId"));
                o.addProperty("aid", p.get("aid"));
                o.addProperty("cid", p.get("cid"));
                o.addProperty("game_name", "H5 Game " + p.get("appId"));
                o.addProperty("icon", base() + "icon.png");
                o.addProperty("game_img", base() + "bg.png");
                for (String url : new String[]{"activation", "login", "check_auth", "role", "order", "pay",
                        "order_query", "notice", "privacy"}) {
                    o.addProperty(url + "_url", base() + url);
                }
                o.addProperty("refer_url", base());
                o.addProperty("real_name_auth", "0");
                o.addProperty("ss", Integer.toHexString((p.get("appId") + p.get("aid")).hashCode()));
                JsonObject update = new JsonObject();
                update.addProperty("sdk_version", sdkVersion);
                update.addProperty("file_url", base() + "download/game_" + sdkVersion + ".apk");
                update.addProperty("file_size", String.valueOf(apkSize));
                update.addProperty("remark", "新版本 " + sdkVersion);
                o.add("game_source_info", update);
                return o;
            }
            case "login": {
                calls.add("login:" + p.get("mem_id"));
                if (empty(p.get("mem_id")) || empty(p.get("user_token"))) return refuse("登录验证失败");
                String auth = UUID.randomUUID().toString().replace("-", "");
                sessions.put(p.get("mem_id"), auth);
                JsonObject o = ok("登录成功");
                o.addProperty("uid", p.get("mem_id"));
                o.addProperty("auth", auth);
                o.addProperty("login_url", base() + "game/index.html?uid=" + p.get("mem_id") + "&auth=" + auth);
                return o;
            }
            case "check_auth":
                calls.add("check_auth:" + uid);
                return session ? ok("有效") : refuse("登录已失效，请重新登录");
            case "role":
                calls.add("role:" + p.get("role_id") + ":" + p.get("role_action"));
                if (!session) return refuse("未登录");
                if (empty(p.get("role_id"))) return refuse("角色信息错误");
                roles.put(uid, p);
                return ok("上报成功");
            case "order": {
                calls.add("order:" + p.get("cpOrderId") + ":" + p.get("money"));
                if (!session) return refuse("未登录");
                int money;
                try {
                    money = Integer.parseInt(p.get("money"));
                } catch (NumberFormatException e) {
                    return refuse("金额错误");
                }
                if (money <= 0) return refuse("金额错误");
                Order order = new Order();
                order.sn = "SN" + nextOrder++;
                order.uid = uid;
                order.cpOrderId = p.get("cpOrderId");
                order.amount = money;
                orders.put(order.sn, order);
                Map<String, String> role = roles.getOrDefault(uid, new HashMap<>());
                JsonObject data = new JsonObject();
                data.addProperty("amount", String.valueOf(money));
                data.addProperty("callbackUrl", base() + "notify");
                data.addProperty("cp_order_sn", order.cpOrderId);
                data.addProperty("game_appid", p.get("appId"));
                data.addProperty("product_id", p.get("productId"));
                data.addProperty("props_name", p.get("productName"));
                data.addProperty("role_id", role.get("role_id"));
                data.addProperty("role_level", role.containsKey("role_level") ? Integer.parseInt(role.get("role_level")) : 0);
                data.addProperty("role_name", role.get("role_name"));
                data.addProperty("server_id", role.get("server_id"));
                data.addProperty("server_name", role.get("server_name"));
                data.addProperty("sign", Integer.toHexString((order.sn + money).hashCode()));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("user_id", uid);
                JsonObject o = ok("下单成功");
                o.addProperty("order_sn", order.sn);
                o.addProperty("pay_amount", String.format("%d.%02d", money / 100, money % 100));
                o.addProperty("pay_switch", paySwitch);
                JsonArray ways = new JsonArray();
                for (int id = 1; id <= 2; id++) {
                    JsonObject way = new JsonObject();
                    way.addProperty("id", id);
                    ways.add(way);
                }
                o.add("pay_way", ways);
                o.add("cch_order_data", data);
                return o;
            }
            case "pay": {
                calls.add("pay:" + p.get("payType") + ":" + p.get("order_sn"));
                Order order = orders.get(p.get("order_sn"));
                if (!session || order == null || !order.uid.equals(uid)) return refuse("订单不存在");
                int balance = balances.getOrDefault(uid, 0);
                if (balance >= order.amount) {
                    balances.put(uid, balance - order.amount);
                    order.paid = true;
                    return ok("平台币支付成功");
                }
                JsonObject o = ok("请支付");
                if ("1".equals(p.get("payType"))) {
                    o.addProperty("url", "app_id=" + p.get("appId") + "&out_trade_no=" + order.sn
                            + "&total_amount=" + order.amount);
                } else if ("2".equals(p.get("payType"))) {
                    o.addProperty("url", base() + "h5pay?order_sn=" + order.sn);
                } else {
                    return refuse("支付方式错误");
                }
                return o;
            }
            case "order_query": {
                calls.add("order_query:" + p.get("order_sn"));
                Order order = orders.get(p.get("order_sn"));
                if (order == null) return refuse("订单不存在");
                return order.paid ? ok("已支付") : refuse("未支付");
            }
            default:
                return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject refuse(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        Http.send(ex, status, type + "; charset=utf-8", body);
    }
}
