// Stand-in for the SDK server of the com.zenrotor.sdkcore core (its base URL is the app meta-data
// HS_BASE_URL, default http://sdk.example/; the core's change-server setting points it here).
// JDK HttpServer on 127.0.0.1, free port. Every request is a signed form post: sign = md5 of
// "POST&" + urlenc(path) + "&" + urlenc(sorted k=v&...) + "&" + client key + "&" + RSA key
// (a path containing "sdk/" loses its first 4 chars); a bad sign answers code 400. Answers use the
// envelope {code, msg, data}, 200 = ok; a token that is not live answers 1002.
// What it stores: accounts (register by name or by mobile with an SMS code, login by password,
// SMS code, third-party open id or live token), the mobile bound to each account, SMS codes sent
// (smsCodes: what the phone would receive), password resets, sub-accounts of each account, WeChat
// bindings, live user tokens, roles, events, crash logs, orders, unread chat messages per account
// (the heartbeat and chat init answer them); pay and order status answer
// unpaid unless test code calls setPaid. The one-key login sdk/oauth/mobile/login gives each
// seq_id (the carrier's proof of a phone number) one phone account.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    public interface Handler {
        Object answer(Map<String, String> params) throws Exception;
    }

    /** An answer other than 200: code and message. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final String clientKey;
    private final String rsaKey;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Fail> failNext = Collections.synchronizedMap(new HashMap<String, Fail>());

    /** Settings a run may change. */
    public volatile int privacyStatus = 2;
    public volatile int hbTime = 60;
    public volatile String noticeUrl = "";
    public volatile String upInfoUrl = "";
    public volatile JSONObject toutiao = null;
    public volatile int floatStatus = 2;
    public volatile int mobileAuthLogin = 1;
    public volatile JSONArray oauthList = new JSONArray();
    /** Login answers: account_show ("3" = sub-account page) and the real-name page url (empty = none). */
    public volatile String accountShow = "";
    public volatile String realNameUrl = "";
    /** Login answer pages: the bulletin (empty = none) and the float menu items {list[{name, url}]} (null = none); the user centre is /float/home/index. */
    public volatile String bulletinUrl = "";
    public volatile JSONObject floatPoint;
    /** Heartbeat answers: the real-name page (empty = none; can_close 2 = may not be closed), guest minutes left (0 = none) and the bind page. */
    public volatile String hbUrl = "";
    public volatile int hbCanClose = 2;
    public volatile int hbTimeLeft = 0;
    public volatile String hbBindUrl = "";
    /** Unread customer-chat messages of each account. */
    public final Map<String, Integer> unreadChats = Collections.synchronizedMap(new HashMap<String, Integer>());
    public volatile String serviceQq = "800100200";
    public volatile String serviceTel = "400-000-0000";
    public final Map<String, String[]> agreements = Collections.synchronizedMap(new HashMap<String, String[]>());
    /** Pay settings: the H5 pay page a pre-order answers (empty = the SDK's own pay screen), the pay
     * types, platform/game coin balances and coupons of the pay screen (null = left out of the answer). */
    public volatile String payPageUrl = "";
    /** The login answer's repayment reminder {message, url} (null = none). */
    public volatile JSONObject recentRepay;
    public volatile JSONArray payTypes;
    public volatile float ptbBalance = 0;
    public volatile float gmBalance = 0;
    public volatile JSONArray coupons;
    /** Orders made by pre-order, by order id: cp_order_id, price, pay_token, user, and each payment post. */
    public final Map<String, JSONObject> orders = Collections.synchronizedMap(new HashMap<String, JSONObject>());

    /** What was received and stored. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<Map<String, String>>();
    public final List<Map<String, String>> crashes = new CopyOnWriteArrayList<Map<String, String>>();
    public final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<String, String>());
    public final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<Map<String, String>>();
    public final Map<String, String> mobiles = Collections.synchronizedMap(new HashMap<String, String>());
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
    public final Map<String, List<JSONObject>> subAccounts = Collections.synchronizedMap(new HashMap<String, List<JSONObject>>());
    public final List<Map<String, String>> wxBinds = new CopyOnWriteArrayList<Map<String, String>>();
    private final Map<String, String> verifyTokens = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, String> paid = Collections.synchronizedMap(new HashMap<String, String>());
    private int counter;

    private SdkServer(String clientKey, String rsaKey) throws IOException {
        this.clientKey = clientKey;
        this.rsaKey = rsaKey;
        agreements.put("v9/user/agreement", new String[]{"User Agreement", "<p>The terms of using the game.</p>"});
        agreements.put("v9/user/userprivacy", new String[]{"Privacy Policy", "<p>What we collect and why.</p>"});
        agreements.put("v9/user/thirdpartyshare", new String[]{"Third-party sharing", "<p>What third parties receive.</p>"});
        agreements.put("v9/credit/agreement", new String[]{"Credit Agreement", "<p>The terms of credit pay.</p>"});
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start(String clientKey, String rsaKey) throws IOException {
        return new SdkServer(clientKey, rsaKey);
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL with the trailing "/" the core's client needs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds or replaces the answer of a path. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The next request to path answers this failure. */
    public void failNext(String path, int code, String msg) {
        failNext.put(path, new Fail(code, msg));
    }

    /** Only test code calls this: the order is paid. */
    public void setPaid(String orderId) {
        paid.put(orderId, "2");
    }

    public boolean isPaid(String orderId) {
        return paid.containsKey(orderId);
    }

    private synchronized String newToken(String who) {
        counter++;
        String token = Http.md5(who + ":" + counter + ":" + System.nanoTime()).substring(0, 24);
        tokens.put(token, who);
        return token;
    }

    /** The member id the server gives an account. */
    public String memIdOf(String username) {
        return String.valueOf(Math.abs(username.hashCode()) % 1000000);
    }

    private JSONObject user(String username) throws JSONException {
        String token = newToken(username);
        return new JSONObject()
                .put("mem_id", memIdOf(username))
                .put("uid", memIdOf(username))
                .put("username", username)
                .put("type", 2)
                .put("user_token", token)
                .put("cp_user_token", Http.md5("cp:" + token).substring(0, 24))
                .put("account_show", accountShow)
                .put("url", realNameUrl)
                .put("float_url", baseUrl() + "float/home/index")
                .put("bulletin_url", bulletinUrl)
                .put("float_point", floatPoint)
                .put("recent_repay", recentRepay)
                .put("auth_info", new JSONObject().put("is_auth", realNameUrl.isEmpty() ? 2 : 1)
                        .put("status", realNameUrl.isEmpty() ? 2 : 1));
    }

    /** A code the phone receives, checked once. */
    private synchronized String newSmsCode(String mobile) {
        counter++;
        String code = String.valueOf(100000 + Math.abs((mobile + counter + System.nanoTime()).hashCode()) % 900000);
        smsCodes.put(mobile, code);
        return code;
    }

    private void checkSmsCode(String mobile, String code) throws Fail {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) throw new Fail(1006, "sms code wrong");
        smsCodes.remove(mobile);
    }

    private static String need(Map<String, String> p, String key) throws Fail {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, key + " missing");
        return v;
    }

    private List<JSONObject> subAccountsOf(String username) throws JSONException {
        List<JSONObject> list = subAccounts.get(username);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new JSONObject().put("mg_mem_id", memIdOf(username + "#1")).put("nickname", username).put("is_default", "2"));
            subAccounts.put(username, list);
        }
        return list;
    }

    private String liveUser(Map<String, String> p) throws Fail {
        String who = tokens.get(p.get("token"));
        if (who == null) throw new Fail(1002, "token invalid");
        return who;
    }

    private void routes() {
        on("get/user/protocol", p -> new JSONObject().put("status", privacyStatus)
                .put("url_policy", baseUrl() + "v9/user/userprivacy").put("url_protocol", baseUrl() + "v9/user/agreement"));
        on("v9/app/startup", p -> {
            JSONObject data = new JSONObject()
                    .put("hb_time", hbTime)
                    .put("user_token", tokens.containsKey(p.get("token")) ? p.get("token") : "")
                    .put("oauth_list", oauthList)
                    .put("auto_login", 1)
                    .put("float_status", floatStatus)
                    .put("tourist_show", 2)
                    .put("mobile_auth_login", mobileAuthLogin)
                    .put("fast_login_time", 2)
                    .put("toggle", 1)
                    .put("notice_url", noticeUrl);
            if (!upInfoUrl.isEmpty()) data.put("up_info", new JSONObject().put("url", upInfoUrl).put("up_status", 1));
            if (toutiao != null) data.put("toutiao", toutiao);
            return data;
        });
        on("v9/app/event", p -> {
            events.add(prefixed(p, "event-"));
            return null;
        });
        on("v9/app/crash", p -> {
            crashes.add(prefixed(p, "crash-"));
            return null;
        });
        on("v9/app/heartbeat", p -> {
            String who = liveUser(p);
            return new JSONObject().put("url", hbUrl).put("can_close", hbCanClose).put("time_left", hbTimeLeft)
                    .put("bind_url", hbBindUrl).put("msg_cnt", unreadChats.getOrDefault(who, 0));
        });
        for (final String path : new String[]{"v9/user/agreement", "v9/user/userprivacy", "v9/user/thirdpartyshare", "v9/credit/agreement"}) {
            on(path, p -> {
                String[] page = agreements.get(path);
                return new JSONObject().put("post_title", page[0]).put("post_content", page[1]);
            });
        }
        on("v9/user/reg", p -> {
            String name = p.get("mem-username");
            if (name == null || name.isEmpty() || p.get("mem-password") == null) throw new Fail(400, "account or password missing");
            if (accounts.containsKey(name)) throw new Fail(1001, "account already registered");
            accounts.put(name, p.get("mem-password"));
            return user(name);
        });
        on("v9/user/login", p -> {
            String name = p.get("mem-username");
            String pwd = accounts.get(name);
            if (pwd == null || pwd.isEmpty() || !pwd.equals(p.get("mem-password"))) throw new Fail(1003, "wrong account or password");
            return user(name);
        });
        on("v9/user/regone", p -> {
            String name;
            synchronized (this) {
                counter++;
                name = "g" + (100000 + Math.abs(Http.md5("guest" + counter + System.nanoTime()).hashCode()) % 900000);
            }
            return new JSONObject().put("username", name).put("password", Http.md5(name).substring(0, 8)).put("type", 1);
        });
        on("v9/sms/send", p -> {
            String mobile = need(p, "sms-mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(1005, "mobile wrong");
            newSmsCode(mobile);
            return null;
        });
        on("v9/user/regm", p -> {
            String mobile = need(p, "sms-mobile");
            String pwd = need(p, "mem-password");
            if (accounts.containsKey(mobile)) throw new Fail(1001, "account already registered");
            checkSmsCode(mobile, p.get("sms-code"));
            accounts.put(mobile, pwd);
            mobiles.put(mobile, mobile);
            return user(mobile).put("type", 3);
        });
        on("v9/user/loginm", p -> {
            String mobile = need(p, "sms-mobile");
            checkSmsCode(mobile, p.get("sms-code"));
            if (!accounts.containsKey(mobile)) {
                accounts.put(mobile, "");
                mobiles.put(mobile, mobile);
            }
            return user(mobile).put("type", 3);
        });
        on("v9/user/loginoauth", p -> {
            String name = "oauth" + need(p, "oauth-type") + "_" + need(p, "oauth-open_id");
            need(p, "oauth-access_token");
            if (!accounts.containsKey(name)) accounts.put(name, "");
            return user(name);
        });
        on("sdk/oauth/mobile/login", p -> {
            // the number the carrier's proof stands for
            String mobile = String.format("1%010d", Math.abs((long) need(p, "seq_id").hashCode()) % 10000000000L);
            if (!accounts.containsKey(mobile)) {
                accounts.put(mobile, "");
                mobiles.put(mobile, mobile);
            }
            return user(mobile).put("type", 3);
        });
        on("v9/auto/token/login", p -> user(liveUser(p)));
        on("v9/find/pwd/usernames", p -> {
            String mobile = need(p, "sms-mobile");
            checkSmsCode(mobile, p.get("sms-code"));
            JSONArray names = new JSONArray();
            synchronized (mobiles) {
                for (Map.Entry<String, String> e : new TreeMap<>(mobiles).entrySet()) {
                    if (mobile.equals(e.getValue())) names.put(e.getKey());
                }
            }
            if (names.length() == 0) throw new Fail(1007, "no account for this mobile");
            String verify = Http.md5("verify:" + mobile + System.nanoTime()).substring(0, 16);
            verifyTokens.put(verify, mobile);
            return new JSONObject().put("usernames", names).put("verify_token", verify);
        });
        on("v9/find/pwd/reset", p -> {
            String mobile = verifyTokens.get(p.get("verify_token"));
            String name = need(p, "mem-username");
            if (mobile == null) throw new Fail(1008, "verify token invalid");
            if (!mobile.equals(mobiles.get(name))) throw new Fail(1009, "account not of this mobile");
            accounts.put(name, need(p, "mem-password"));
            verifyTokens.remove(p.get("verify_token"));
            return null;
        });
        on("help/index", p -> new JSONObject().put("qq", new JSONArray().put(serviceQq)).put("tel", serviceTel)
                .put("qqgroup", new JSONArray()).put("service_time", "9:00-18:00").put("officesite", "").put("weibo", "").put("wx", ""));
        on("sdk/v9/account/list", p -> {
            List<JSONObject> list = subAccountsOf(liveUser(p));
            JSONArray out = new JSONArray();
            for (JSONObject o : list) out.put(o);
            return new JSONObject().put("count", list.size()).put("list", out);
        });
        on("sdk/v9/account/add", p -> {
            String name = liveUser(p);
            List<JSONObject> list = subAccountsOf(name);
            list.add(new JSONObject().put("mg_mem_id", memIdOf(name + "#" + (list.size() + 1))).put("nickname", need(p, "nickname")).put("is_default", "1"));
            return null;
        });
        on("sdk/v9/account/change", p -> {
            String id = need(p, "mg_mem_id");
            for (JSONObject o : subAccountsOf(liveUser(p))) {
                if (id.equals(o.getString("mg_mem_id"))) {
                    return new JSONObject().put("auth_info", new JSONObject().put("is_auth", 2).put("status", 2));
                }
            }
            throw new Fail(1010, "no such sub-account");
        });
        on("wechat/wx/code_bind", p -> {
            liveUser(p);
            need(p, "openid");
            need(p, "reg_code");
            wxBinds.add(new TreeMap<>(p));
            return null;
        });
        on("v9/user/logout", p -> {
            tokens.remove(p.get("token"));
            return null;
        });
        on("v9/user/uprole", p -> {
            liveUser(p);
            roles.add(prefixed(p, "role-"));
            return null;
        });
        on("v9/chat/init", p -> {
            String who = liveUser(p);
            return new JSONObject().put("username", who).put("unread_cnt", String.valueOf(unreadChats.getOrDefault(who, 0)));
        });
        payRoutes();
    }

    /** The pay types of the default pay screen; credit pay has a line of 500. */
    public static JSONArray defaultPayTypes() throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("name", "支付宝").put("payway", "alipay").put("mem_rate", 1))
                .put(new JSONObject().put("name", "微信").put("payway", "wxpay").put("mem_rate", 1))
                .put(new JSONObject().put("name", "微信扫码").put("payway", "wxpayqr").put("mem_rate", 1))
                .put(new JSONObject().put("name", "网银").put("payway", "pattern_url_bank").put("mem_rate", 1))
                .put(new JSONObject().put("name", "白条支付").put("payway", "creditpay").put("mem_rate", 1)
                        .put("remain_line", "500").put("is_auth", 0));
    }

    private JSONObject order(Map<String, String> p) throws Fail {
        JSONObject order = orders.get(p.get("order-order_id"));
        if (order == null) throw new Fail(1011, "no such order");
        if (p.containsKey("pay_token") && !order.optString("pay_token").equals(p.get("pay_token"))) throw new Fail(1012, "pay token wrong");
        return order;
    }

    private JSONObject coupon(String id) throws JSONException {
        JSONArray list = coupons;
        for (int i = 0; list != null && i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).optInt("id")).equals(id)) return list.getJSONObject(i);
        }
        return null;
    }

    /** What the chosen deduction (gm_type 1 platform coin, 2 game coin, 3 or none with a gm_id: coupon) takes off the price. */
    private float deduction(Map<String, String> p, float price) throws JSONException, Fail {
        String type = p.get("gm_type");
        String gmId = p.get("gm_id");
        float off = 0;
        if ("1".equals(type)) off = ptbBalance;
        else if ("2".equals(type)) off = gmBalance;
        else if (("3".equals(type) || type == null) && gmId != null && !"0".equals(gmId)) {
            JSONObject c = coupon(gmId);
            if (c == null) throw new Fail(1013, "no such coupon");
            if (price < Float.parseFloat(c.optString("condition", "0"))) throw new Fail(1014, "coupon condition not met");
            off = Float.parseFloat(c.getString("money"));
        }
        return Math.min(off, price);
    }

    private void payRoutes() {
        on("v9/pay/preorder", p -> {
            String who = liveUser(p);
            String cpOrderId = need(p, "order-cp_order_id");
            float price = Float.parseFloat(need(p, "order-product_price"));
            if (price <= 0) throw new Fail(1015, "price wrong");
            String orderId;
            synchronized (this) {
                counter++;
                orderId = "SDK" + (1000000 + counter);
            }
            JSONObject order = new JSONObject().put("order_id", orderId).put("cp_order_id", cpOrderId).put("price", price)
                    .put("product_name", p.get("order-product_name")).put("user", who).put("role_id", p.get("role-role_id"))
                    .put("pay_token", Http.md5("pay:" + orderId + System.nanoTime()).substring(0, 16)).put("posts", new JSONArray());
            orders.put(orderId, order);
            return new JSONObject().put("order_id", orderId).put("pay_token", order.get("pay_token"))
                    .put("url", payPageUrl.isEmpty() ? "" : payPageUrl + "?order_id=" + orderId).put("is_agent", 1);
        });
        on("v9/cpay/info", p -> {
            JSONObject order = order(p);
            float price = (float) order.getDouble("price");
            JSONArray deductibles = new JSONArray();
            if (ptbBalance > 0) deductibles.put(new JSONObject().put("gm_type", 1).put("gm_name", "平台币"));
            if (gmBalance > 0) deductibles.put(new JSONObject().put("gm_type", 2).put("gm_name", "游戏币"));
            if (coupons != null && coupons.length() > 0) deductibles.put(new JSONObject().put("gm_type", 3).put("gm_name", "代金券"));
            JSONObject info = new JSONObject().put("order_id", order.get("order_id")).put("pay_token", order.get("pay_token"))
                    .put("product_name", order.optString("product_name")).put("product_price", price).put("real_amount", price)
                    .put("ptb_cnt", ptbBalance).put("ptb_rate", 1).put("gm_cnt", gmBalance).put("gm_rate", 1)
                    .put("benefit_type", 1).put("mem_rate", 1).put("deductible_list", deductibles);
            if (payTypes != null) info.put("pay_type", new JSONArray(payTypes.toString()));
            if (coupons != null) info.put("coupon_list", new JSONObject().put("count", coupons.length()).put("list", new JSONArray(coupons.toString())));
            return info;
        });
        on("v9/cpay/post", p -> {
            JSONObject order = order(p);
            String orderId = order.getString("order_id");
            String payway = need(p, "payway");
            float price = (float) order.getDouble("price");
            float real = price - deduction(p, price);
            order.getJSONArray("posts").put(new JSONObject(new TreeMap<>(p)));
            JSONObject answer = new JSONObject().put("order_id", orderId).put("real_amount", real)
                    .put("status", isPaid(orderId) ? 2 : 1).put("cp_status", isPaid(orderId) ? 2 : 1).put("is_native", 1);
            if (real <= 0) return answer.put("pay_type", "3".equals(p.get("gm_type")) || p.get("gm_type") == null ? "coupon" : "ptbpay").put("token", "");
            answer.put("pay_type", payway);
            if ("creditpay".equals(payway)) {
                need(p, "csi_id");
                return answer.put("token", "credit-" + orderId);
            }
            if ("alipay".equals(payway)) return answer.put("is_native", 2).put("token", "alipay-" + orderId);
            if (payway.contains("qr") || "alipayxy".equals(payway)) return answer.put("token", baseUrl() + "qr/" + orderId);
            return answer.put("token", baseUrl() + "h5pay/" + payway + "/" + orderId);
        });
        on("v9/order/query", p -> {
            String orderId = order(p).getString("order_id");
            String status = isPaid(orderId) ? "2" : "1";
            return new JSONObject().put("order_id", orderId).put("status", status).put("cp_status", status);
        });
        on("v9/credit/repaytype/list", p -> {
            float price = (float) order(p).getDouble("price");
            float real = price - deduction(p, price);
            JSONArray list = new JSONArray();
            for (int n : new int[]{3, 6}) {
                list.put(new JSONObject().put("id", String.valueOf(n)).put("name", n + "期").put("cnt", String.valueOf(n))
                        .put("interest_amount", String.format(java.util.Locale.ROOT, "%.2f", real * 0.01f * n))
                        .put("avg_capital_amount", String.format(java.util.Locale.ROOT, "%.2f", real / n)));
            }
            return new JSONObject().put("count", list.length()).put("list", list);
        });
    }

    private static Map<String, String> prefixed(Map<String, String> p, String prefix) {
        Map<String, String> out = new TreeMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith(prefix)) out.put(e.getKey().substring(prefix.length()), e.getValue());
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/")) path = path.substring(1);
        Map<String, String> params = Http.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), new TreeMap<>());
        requests.add(ex.getRequestMethod() + " /" + path + " " + params);
        JSONObject reply = new JSONObject();
        try {
            try {
                if (!"POST".equals(ex.getRequestMethod())) throw new Fail(405, "POST only");
                String sign = params.remove("sign");
                if (sign == null || !sign.equalsIgnoreCase(sign(path, params))) throw new Fail(400, "sign error");
                Fail fail = failNext.remove(path);
                if (fail != null) throw fail;
                Handler handler = handlers.get(path);
                if (handler == null) throw new Fail(404, "no such api: " + path);
                Object data = handler.answer(params);
                reply.put("code", 200).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data);
            } catch (Fail f) {
                reply.put("code", f.code).put("msg", f.getMessage()).put("data", JSONObject.NULL);
            } catch (Exception e) {
                reply.put("code", 500).put("msg", String.valueOf(e)).put("data", JSONObject.NULL);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Http.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The sign the client computes for this path and these params. */
    private String sign(String path, Map<String, String> params) {
        String urlPath = path.contains("sdk/") ? path.substring(4) : path;
        StringBuilder kv = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (kv.length() > 0) kv.append('&');
            kv.append(e.getKey()).append('=').append(e.getValue());
        }
        return Http.md5("POST&" + urlenc(urlPath) + "&" + urlenc(kv.toString()) + "&" + clientKey + "&" + rsaKey);
    }

    private static String urlenc(String s) {
        try {
            return URLEncoder.encode(s, "utf-8").replace("+", "%20").replace("*", "%2A");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
