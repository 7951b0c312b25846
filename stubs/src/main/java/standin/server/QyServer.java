// Stand-in for the QY game server (the host behind QuYouSdkConfig's init URL, default
// https://portal.example/prod-api/game/ws_init). JDK HttpServer on 127.0.0.1, free port.
// ws_init hands out a session token and the URLs of every other endpoint, all on this server.
// Signed posts are checked (md5 of the sorted k=v pairs, empty api key); session-protected posts
// need "X-Sdk-Session-Token: Bearer <token>" of a live session, else code 100401. The login page
// makes a user token from the account typed in; pay answers unpaid unless a test sets paid.
// Pages are plain HTML whose script posts the form to /page/<name> and calls the ws_android
// method named in the answer ({"call": ..., "arg": ...}). /h5game is an H5 game page for the
// QyAndroid bridge of the H5 shell: buttons for its calls, the window.*Result answers logged.
// With union set, ws_init answers 300 for the HuoUnion channel plug-in: the channel user is checked
// at checkUserUrl (a QY user made from the channel's mem_id) and orders are made at createPayUrl
// (200 with an order for the channel's pay, or 300 with this server's pay page when unionPayPage).
package standin.server;

import static standin.server.Http.form;
import static standin.server.Http.md5;
import static standin.server.Http.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class QyServer {
    /** Init answer settings a run may change. */
    public volatile int isNotice = 0;
    public volatile int isStrong = 0;
    public volatile boolean offerUpdate = false;
    public volatile int isPopup = 0;
    /** Push sent with role and heartbeat answers: "" none, "1" top banner, "2" float-ball bubble. */
    public volatile String pushType = "";
    /** Init answers 300 for the HuoUnion plug-in; its orders go to the pay page (300) when unionPayPage. */
    public volatile boolean union = false;
    public volatile boolean unionPayPage = false;
    /** Billing status of this server's pay page; only test code sets it. */
    public volatile boolean paid = false;
    /** Every request as "METHOD /path {params}", and the crash logs received (unzipped). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> crashLogs = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, String> userTokens = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Integer> accounts = Collections.synchronizedMap(new HashMap<>());
    private final Set<String> roles = Collections.synchronizedSet(new HashSet<>());
    private int counter;

    private QyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static QyServer start() throws IOException {
        return new QyServer();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String initUrl() {
        return baseUrl() + "/prod-api/game/ws_init";
    }

    /** Ends every live session, as the server does when a session times out. */
    public void expireSessions() {
        sessions.clear();
    }

    /** Forgets every login, so heartbeats of those users answer 500. */
    public void dropUsers() {
        userTokens.clear();
    }

    private synchronized String newToken(String prefix, String seed) {
        return prefix + (++counter) + md5(seed + counter).substring(0, 8);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> p = new TreeMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, p);
        }
        if (!"gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        requests.add(ex.getRequestMethod() + " " + path + " " + p);
        String session = ex.getRequestHeaders().getFirst("X-Sdk-Session-Token");
        boolean liveSession = session != null && sessions.contains(session.replace("Bearer ", ""));
        try {
            switch (path) {
                case "/prod-api/game/ws_init":
                    json(ex, signed(p) ? init(p) : fail(400, "sign error"));
                    return;
                case "/checkUser":
                    json(ex, !liveSession ? fail(100401, "session expired") : checkUser(p));
                    return;
                case "/createPay":
                    json(ex, !liveSession ? fail(100401, "session expired") : createPay(p));
                    return;
                case "/refresh":
                    json(ex, refresh(p));
                    return;
                case "/role":
                    json(ex, !liveSession ? fail(100401, "session expired") : !signed(p) ? fail(400, "sign error") : role(p));
                    return;
                case "/heartbeat":
                    json(ex, !liveSession ? fail(100401, "session expired")
                            : !userTokens.containsKey(p.get("token")) ? fail(500, "user offline") : ok(push()));
                    return;
                case "/packlog":
                    crashLogs.add(new String(new GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8));
                    json(ex, "{\"code\":200,\"status\":\"ok\"}");
                    return;
                case "/page/login":
                    json(ex, pageLogin(p));
                    return;
                case "/page/pay":
                    json(ex, pagePay(p));
                    return;
                case "/img/kefu.png":
                    png(ex, new Color(0x07, 0xC1, 0x60));
                    return;
                default:
                    if (PAGES.containsKey(path)) {
                        html(ex, PAGES.get(path));
                    } else {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (Exception e) {
            json(ex, fail(500, "server error: " + e));
        }
    }

    private String init(Map<String, String> p) throws Exception {
        if (p.getOrDefault("gid", "").isEmpty()) {
            return fail(401, "unknown game");
        }
        String token = newToken("S", p.get("gid") + p.get("androidid"));
        sessions.add(token);
        String b = baseUrl();
        JSONObject d = new JSONObject()
                .put("sessionToken", token).put("refreshTokenUrl", b + "/refresh")
                .put("roleUpload", b + "/role").put("heartbeat", b + "/heartbeat").put("packLogUrl", b + "/packlog")
                .put("isnotice", isNotice).put("noticeUrl", b + "/notice");
        if (union) {
            return new JSONObject().put("code", 300).put("msg", "union").put("data", d
                    .put("checkUserUrl", b + "/checkUser").put("createPayUrl", b + "/createPay")
                    .put("sdk", new JSONObject().put("pluginName", "union"))).toString();
        }
        d.put("personalCenterUrl", b + "/menu").put("loginPasswordUrl", b + "/login").put("payUrl", b + "/pay")
                .put("privacy", b + "/privacy").put("levitation_ball", "")
                .put("isStrong", isStrong).put("strongUrl", offerUpdate ? b + "/update" : "")
                .put("isPopup", isPopup).put("codeUrl", b + "/img/kefu.png").put("subUrl", b + "/sub")
                .put("isprivacy", 1).put("screen", 2).put("cpId", p.getOrDefault("cid", "1"));
        return ok(d);
    }

    /** The channel user (mem_id + user_token) becomes a QY user; the first check registers it. */
    private String checkUser(Map<String, String> p) throws Exception {
        String member = p.getOrDefault("mem_id", "");
        if (member.isEmpty() || p.getOrDefault("user_token", "").isEmpty()) {
            return fail(401, "channel user not signed in");
        }
        int sid;
        boolean registered;
        synchronized (accounts) {
            registered = accounts.putIfAbsent(member, 10000 + accounts.size() + 1) == null;
            sid = accounts.get(member);
        }
        String stoken = newToken("U", member);
        userTokens.put(stoken, member);
        JSONObject d = new JSONObject().put("sid", String.valueOf(sid)).put("stoken", stoken).put("isreg", registered);
        if (registered) {
            d.put("u", "qy" + sid).put("p", md5(stoken).substring(0, 8));
        }
        return ok(d);
    }

    private String createPay(Map<String, String> p) throws Exception {
        if (!userTokens.containsKey(p.get("token"))) {
            return fail(500, "user offline");
        }
        String order = p.getOrDefault("gameOrderId", "");
        double amount = Double.parseDouble(p.getOrDefault("amount", "0"));
        if (order.isEmpty() || amount <= 0) {
            return fail(400, "order id and an amount above 0 needed");
        }
        if (unionPayPage) {
            return new JSONObject().put("code", 300).put("msg", "pay page")
                    .put("data", new JSONObject().put("payUrl", baseUrl() + "/pay")).toString();
        }
        return ok(new JSONObject().put("orderid", newToken("Q", order)).put("amount", p.get("amount")));
    }

    private String refresh(Map<String, String> p) throws Exception {
        String status = p.getOrDefault("status", "");
        if (!status.matches("[012]")) {
            return fail(400, "bad status");
        }
        String token = newToken("S", status);
        sessions.add(token);
        return ok(new JSONObject().put("sessionToken", token));
    }

    private String role(Map<String, String> p) throws Exception {
        if (!userTokens.containsKey(p.get("token"))) {
            return fail(500, "user offline");
        }
        String id = p.getOrDefault("gameRoleID", "");
        if (id.isEmpty()) {
            return fail(400, "role id missing");
        }
        return ok(push().put("createRole", roles.add(p.get("gid") + "/" + id)));
    }

    private JSONObject push() throws Exception {
        JSONObject d = new JSONObject();
        if (!pushType.isEmpty()) {
            d.put("pushType", pushType).put("pushTitle", "充值奖励已达标，请查收").put("pushLogo", "").put("pushUrl", baseUrl() + "/notice");
        }
        return d;
    }

    private String pageLogin(Map<String, String> p) throws Exception {
        String account = p.getOrDefault("account", "").trim();
        if (account.isEmpty()) {
            return call("loginFail", "{}");
        }
        int sid;
        synchronized (accounts) {
            accounts.putIfAbsent(account, 10000 + accounts.size() + 1);
            sid = accounts.get(account);
        }
        String stoken = newToken("U", account);
        userTokens.put(stoken, account);
        return call("loginSuccess", ok(new JSONObject().put("stoken", stoken).put("sid", sid)));
    }

    private String pagePay(Map<String, String> p) throws Exception {
        String order = p.getOrDefault("gameOrderId", "");
        if (!signed(p) || !userTokens.containsKey(p.get("token"))) {
            return call("payFail", new JSONObject().put("pullState", false).put("gameOrderId", order).toString());
        }
        if (!paid) {
            return call("payFail", new JSONObject().put("pullState", true).put("gameOrderId", order).toString());
        }
        return call("paySuccess", new JSONObject().put("gameOrderId", order).toString());
    }

    private static String call(String method, String arg) throws Exception {
        return new JSONObject().put("call", method).put("arg", arg).toString();
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString();
    }

    private static String fail(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + JSONObject.quote(msg) + "}";
    }

    private static boolean signed(Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("ip")) continue;
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(s.toString()).equals(p.get("sign"));
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", (PAGE_HEAD + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void png(HttpExchange ex, Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static final String PAGE_HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><script>"
            + "function send(name,form){var q=location.search.substring(1);"
            + "fetch('/page/'+name+'?'+q,{method:'POST',body:new URLSearchParams(new FormData(form))})"
            + ".then(function(r){return r.json()}).then(function(a){ws_android[a.call](a.arg)});return false;}"
            + "</script></head><body>";
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("/login", "<form onsubmit=\"return send('login',this)\"><input name=\"account\" placeholder=\"账号\">"
                + "<input name=\"password\" type=\"password\"><button>登录</button></form>"
                + "<button onclick=\"ws_android.loginCancel()\">取消</button>");
        PAGES.put("/pay", "<form onsubmit=\"return send('pay',this)\"><button>确认支付</button></form>"
                + "<button onclick=\"ws_android.payCancel(JSON.stringify({pullState:false,gameOrderId:"
                + "new URLSearchParams(location.search).get('gameOrderId')}))\">取消</button>");
        PAGES.put("/privacy", "<p>隐私协议</p><button onclick=\"ws_android.privacyAgree()\">同意</button>"
                + "<button onclick=\"ws_android.privacyRefuse()\">拒绝</button>");
        PAGES.put("/notice", "<p>公告</p><button onclick=\"ws_android.closeNotice()\">关闭</button>");
        PAGES.put("/update", "<p>发现新版本</p><button onclick=\"ws_android.update(location.origin+'/game.apk')\">更新</button>"
                + "<button onclick=\"ws_android.close()\">稍后</button>");
        PAGES.put("/h5game", "<p>H5 game</p><pre id=\"log\"></pre><script>"
                + "function log(r){document.getElementById('log').textContent+=JSON.stringify(r)+'\\n'}"
                + "['initResult','loginResult','payResult','switchAccountResult','ExitResult','updateGameRoleResult',"
                + "'logOutResult'].forEach(function(n){window[n]=log});</script>"
                + "<button onclick=\"QyAndroid.init()\">init</button><button onclick=\"QyAndroid.login()\">login</button>"
                + "<button onclick=\"QyAndroid.updateGameRole(JSON.stringify({serverId:'1',serverName:'S1',roleId:'h5r1',"
                + "roleName:'Hero',level:'3'}))\">role</button>"
                + "<button onclick=\"QyAndroid.pay(JSON.stringify({orderId:'h5o'+Date.now(),amount:'6',productName:'60 gems',"
                + "roleId:'h5r1',serverId:'1'}))\">pay</button>"
                + "<button onclick=\"QyAndroid.logout()\">logout</button><button onclick=\"QyAndroid.exit()\">exit</button>");
        PAGES.put("/menu", "<p>个人中心</p><button onclick=\"ws_android.logout()\">注销</button>"
                + "<button onclick=\"ws_android.switchAccount(location.origin+'/login')\">切换账号</button>");
    }
}
