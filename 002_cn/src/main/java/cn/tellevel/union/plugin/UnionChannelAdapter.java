/*
 * Bridges the game SDK's channel interface to the HuoUnion channel SDK: login, switch, logout and
 * exit are forwarded to HuoUnionHelper, while initSuccess registers one callback object that
 * relays the channel's init, login, logout, exit, pay and role results to the QuYouSdk listeners.
 * Payment first posts the order to the game server's create-pay URL, and the response code decides
 * between handing a built Order to HuoUnionPay and opening the game's own PayDialog. A channel
 * login success is checked against the check-user URL, which yields the session user stored in
 * QuYouSdkConfig. Two fields are shared across these asynchronous paths: the last order, read by
 * the pay callbacks, and a switch flag, set on logout and consumed by the next server login
 * result.
 */
package cn.tellevel.union.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.tellevel.qysdk.QuYouDeviceAdapter;
import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.InitDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;
import cn.tellevel.qysdk.dialogs.UpdateDialog;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.listener.AdsListener;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * 联运渠道接口实现（对接 HuoUnion SDK）。
 */
public class UnionChannelAdapter implements IQYChannelAdapter {

    /**
     * Set by onLogoutFinished when the channel reports code 0 and read by the next mLogin2Server
     * result, which then goes to the switch-account listener instead of the login listener; each
     * result branch that sees it true resets it to false, so it covers one login only.
     */
    private boolean  isPlatformSwitch = false;
    /**
     * Most recent order given to pay; the channel's onPaySuccess and onPayFail carry no order, so
     * they report this order's game order id, or an empty string if pay was never called. A second
     * pay before the first completes overwrites it.
     */
    private OrderBean orderBean;

    @Override
    public void login(Activity activity) {
        FLogUtils.getInstance().e("UnionChannelAdapter: login");
        // OAID 为空时，登录前先刷新一次
        if (TextUtils.isEmpty(QuYouSdkConfig.getInstance().getOaid())) {
            QuYouDeviceAdapter adapter = new QuYouDeviceAdapter();
            QuYouSdkConfig.getInstance().refreshOaidAfterConsent(adapter, activity);
        }
        // The outcome is not returned here; it comes back through onLoginSuccess or onLoginFail of
        // the callback passed to init in initSuccess.
        HuoUnionHelper.getInstance().login();
    }

    @Override
    public void setSwitchUser(Activity activity) {
        FLogUtils.getInstance().e("UnionChannelAdapter: setSwitchUser");
        // If the channel first logs out with code 0, onLogoutFinished marks the following login
        // result as an account switch.
        HuoUnionHelper.getInstance().switchLogin();
    }

    @Override
    public void loginOut(Activity activity) {
        FLogUtils.getInstance().e("UnionChannelAdapter: loginOut");
        HuoUnionHelper.getInstance().logout();
    }

    @Override
    public void pay(final Activity activity, final OrderBean orderBean, final GameRoleBean gameRoleBean) {
        // Stored for the channel pay callbacks in initSuccess, which can only reach the order
        // through this field.
        this.orderBean = orderBean;

        // Fields for the create-pay request; goodsCount is sent as a string and tm is the current
        // Unix time in whole seconds, e.g. 5,999 ms becomes "5".
        Map<String, Object> map = HttpParameter.baseParameter();
        map.put("amount", orderBean.getAmount());
        map.put("gameOrderId", orderBean.getGameOrderId());
        map.put("gameRoleID", gameRoleBean.getGameRoleID());
        map.put("goodsID", orderBean.getGoodsID());
        map.put("goodsName", orderBean.getGoodsName());
        map.put("goodsCount", orderBean.getGoodsCount() + "");
        map.put("goodsDesc", orderBean.getGoodsDesc());
        map.put("extrasParams", orderBean.getExtrasParams());
        map.put("isWeiGame", orderBean.getIsWeiGame());
        map.put("tm", (System.currentTimeMillis() / 1000) + "");

        String payUrl = QuYouSdkConfig.getInstance().getCreatePayUrl();
        HttpUtils.getInstance().post(payUrl, map, new HttpRespListener() {
            @Override
            public boolean onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int state = json.getInt("code");
                    // Code 200: the server created an order; its orderid and amount go into the
                    // channel Order, the amount string parsed to float (e.g. "6.00" gives 6.0),
                    // and the other fields come from the caller's OrderBean. An empty or
                    // non-numeric amount throws and ends in the catch branch.
                    if (state == 200) {
                        String dataStr = json.optString("data");
                        JSONObject data = new JSONObject(dataStr);
                        String orderId = data.optString("orderid");
                        String amount = data.optString("amount");

                        Order order = new Order();
                        // The server's orderid, not the game's gameOrderId, is the CP order id the
                        // channel sees.
                        order.setCpOrderId(orderId);
                        order.setCurrency("CNY");
                        order.setProductPrice(Float.parseFloat(amount));
                        order.setProductName(orderBean.getGoodsName());
                        order.setExt(orderBean.getExtrasParams());
                        order.setProductCnt(orderBean.getGoodsCount());
                        order.setIsStandard(1);
                        order.setProductDesc(orderBean.getGoodsDesc());
                        order.setProductId(orderBean.getGoodsID());

                        // The payment result comes back through onPaySuccess or onPayFail in
                        // initSuccess's callback.
                        HuoUnionPay.getInstance().pay(order);
                    } else if (state == 300) {
                        // Code 300: the server sends a web pay URL instead; it is stored in the
                        // shared config before the game's pay dialog opens with the same order and
                        // role.
                        String dataStr = json.optString("data");
                        JSONObject data = new JSONObject(dataStr);
                        String payUrl = data.optString("payUrl");
                        QuYouSdkConfig.getInstance().setPayUrl(payUrl);

                        PayDialog dialog = new PayDialog(activity);
                        dialog.setData(orderBean, gameRoleBean);
                        dialog.show();
                    } else {
                        // Any other code: the server's msg, or a default text when absent, is
                        // toasted and passed to the pay listener together with the code.
                        String msg = json.optString("msg", "请求失败");
                        FLogUtils.getInstance().e("请求失败,state=" + state + "\n错误提示:" + msg);
                        if (activity != null) {
                            // The toast is posted through runOnUiThread, so it is shown on the UI
                            // thread whichever thread delivers this response.
                            activity.runOnUiThread(() ->
                                    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show()
                            );
                        }
                        QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), "请求失败,state=" + state + "\n错误提示:" + msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached for malformed JSON, a missing code field, a data value that is not a
                    // JSON object, or an unparseable amount; the pay listener gets a generic parse
                    // error.
                    QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), "解析数据失败");
                }
                return false;
            }

            @Override
            public void onFail(String error) {
                FLogUtils.getInstance().e("联运支付配置出错!" + error);
                QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), error);
            }
        });
    }

    @Override
    public void updateGameRole(Activity activity, GameRoleBean gameRoleBean) {
        // Maps the role into the channel's format with event "1"; numeric fields are parsed from
        // strings, an empty level becomes 1 and an empty VIP level becomes 0.
        HuoUnionUserInfo info = new HuoUnionUserInfo();
        info.setEvent("1");
        info.setServerId(gameRoleBean.getServerID());
        info.setServerName(gameRoleBean.getServerName());
        if (!TextUtils.isEmpty(gameRoleBean.getRoleCreateTime())) {
            // The creation time fills the online-time field only when present; like level and VIP
            // level below, it must hold a decimal number, since the parse throws otherwise and
            // nothing here catches it.
            info.setOnlineTime(Long.parseLong(gameRoleBean.getRoleCreateTime()));
        }
        info.setRoleId(gameRoleBean.getGameRoleID());
        info.setRoleName(gameRoleBean.getGameRoleName());
        String level = gameRoleBean.getLevel();
        info.setRoleLevel(TextUtils.isEmpty(level) ? 1 : Integer.parseInt(level));
        String vipLevel = gameRoleBean.getVipLevel();
        info.setRoleVip(TextUtils.isEmpty(vipLevel) ? 0 : Integer.parseInt(vipLevel));

        // The channel answers through submitRoleEventResult, which only logs.
        HuoUnionUser.getInstance().submitRoleEvent(info);
    }

    @Override
    public void initSuccess(final Activity activity) {
        // UnionActivityAdapter's bootstrap runs with this activity before any dialog or the
        // channel's init.
        UnionActivityAdapter.ensureZenroTorBootstrapped(activity);

        // The notice dialog shows only when the flag is 1 and the update dialog only when an
        // update URL is set; both can appear together.
        if (QuYouSdkConfig.getInstance().getIsNotice() == 1) {
            new InitDialog(activity).show();
        }
        if (!TextUtils.isEmpty(QuYouSdkConfig.getInstance().getUpdateUrl())) {
            new UpdateDialog(activity).show();
        }

        // Registers the single callback through which every later channel result reaches this
        // adapter and the game's listeners.
        HuoUnionHelper.getInstance().init(activity, new IHuoUnionSDKCallback() {
            @Override
            public void onInitResult(int code, String msg) {
                // Code 1 means init succeeded: a marker is persisted under
                // "initChannel"/"initfrist" and the init listener is told; any other code reports
                // failure.
                if (code == 1) {
                    FLogUtils.getInstance().e("UnionChannelAdapter: init成功" + QuYouSdkConfig.getInstance().getCpid());
                    LwCommonUtils.putInt("initChannel", "initfrist", 1);
                    QuYouSdk.getInstance().getInitListener().onSuccess();
                } else {
                    FLogUtils.getInstance().e("UnionChannelAdapter: init失败" + QuYouSdkConfig.getInstance().getCpid());
                    QuYouSdk.getInstance().getInitListener().onFailed("init失败");
                }
            }

            @Override
            public void onLoginSuccess(UserToken token) {
                FLogUtils.getInstance().e("UnionChannelAdapter: onLoginSuccess cp_mem_id=" + token.cp_mem_id
                        + " authInfoNull=" + (token.authInfo == null));
                // The channel token is exchanged with the game server for the session user before
                // the game's login listener hears anything.
                mLogin2Server(token);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                FLogUtils.getInstance().e("UnionChannelAdapter: login失败 : " + "code: " + code + " msg: " + msg);
                QuYouSdk.getInstance().getLoginListener().onFailed("code: " + code + " msg: " + msg);
            }

            @Override
            public void onLogoutFinished(int code) {
                // code 0: the channel logged out to switch account; the next login is the switch
                isPlatformSwitch = code == 0;
                // Local session cleanup runs before the logout listener is notified, for both
                // plain logout and switch.
                QuYouSdk.getInstance().performLogoutCleanup(false);
                QuYouSdk.getInstance().getLogoutListener().onSuccess();
            }

            @Override
            public void onExitGameResult(int code) {
                // Code 1 confirms exit to the game and -1 falls back to the default exit UI; 0 and
                // any unlisted code do nothing.
                switch (code) {
                    case 0:
                        break;
                    case 1:
                        QuYouSdk.getInstance().getExitListener().onSuccess();
                        break;
                    case -1:
                        // 渠道没有退出界面时使用默认退出界面
                        HuoUnionHelper.getInstance().showDefaultExitUI();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPaySuccess() {
                // The order id comes from the last pay call; the other two arguments are empty
                // strings.
                QuYouSdk.getInstance().getPayListener().onSuccess("",
                        orderBean == null ? "" : orderBean.getGameOrderId(), "");
            }

            @Override
            public void onPayFail(int code, String msg) {
                QuYouSdk.getInstance().getPayListener().onFailed(orderBean == null ? "" : orderBean.getGameOrderId(),
                        "code: " + code + " msg: " + msg + "支付失败!");
            }

            @Override
            public void submitRoleEventResult(int code, String msg) {
                // Only logged; the game is not told about role submission results.
                if (code == 1) {
                    FLogUtils.getInstance().e("submitRoleEventResult: success");
                } else {
                    FLogUtils.getInstance().e("submitRoleEventResult: failed");
                }
            }
        }, true);

        // The pay page's JS callbacks report to the ads listener; none is plugged in here.
        QuYouSdk.getInstance().setAdsListener(new AdsListener() {
        });
    }

    @Override
    public void exit(Activity activity) {
        // The outcome arrives in onExitGameResult.
        HuoUnionHelper.getInstance().exitGame();
    }

    /**
     * Sends the channel's member id, user token and auth info to the check-user URL; the reply
     * decides success or failure, and isPlatformSwitch decides whether the login or the
     * switch-account listener hears it.
     */
    private void mLogin2Server(UserToken token) {
        Map<String, Object> map = HttpParameter.baseParameter();
        map.put("mem_id", token.cp_mem_id);
        map.put("user_token", token.cp_user_token);
        map.put("authInfo", token.authInfo);

        String checkUserUrl = QuYouSdkConfig.getInstance().getCheckUserUrl();
        // Logs only whether the token is empty and whether authInfo is null, not their values.
        FLogUtils.getInstance().e("UnionChannelAdapter: mLogin2Server url=" + checkUserUrl
                + " cp_mem_id=" + token.cp_mem_id
                + " user_token_empty=" + TextUtils.isEmpty(token.cp_user_token)
                + " authInfoNull=" + (token.authInfo == null));

        HttpUtils.getInstance().post(checkUserUrl, map, new HttpRespListener() {
            @Override
            public void onFail(String error) {
                FLogUtils.getInstance().e("UnionChannelAdapter: mLogin2Server net fail"
                        + " isPlatformSwitch=" + isPlatformSwitch + " error=" + error);
                // Each branch clears the flag when it consumes it, so a failed switch does not
                // turn the next ordinary login into a switch.
                if (UnionChannelAdapter.this.isPlatformSwitch) {
                    UnionChannelAdapter.this.isPlatformSwitch = false;
                    QuYouSdk.getInstance().getSwitchAccountListener().onFailed("切换账号失败：" + error);
                } else {
                    QuYouSdk.getInstance().getLoginListener().onFailed("登录失败：" + error);
                }
            }

            @Override
            public boolean onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int state = json.getInt("code");
                    // getString throws when msg is absent, so such a reply lands in the catch
                    // branch even with code 200.
                    String msg = json.getString("msg");
                    FLogUtils.getInstance().e("UnionChannelAdapter: mLogin2Server response code=" + state + " msg=" + msg);
                    if (state == 200) {
                        String dataString = json.getString("data");
                        JSONObject data = new JSONObject(dataString);
                        String sid = data.getString("sid");
                        String stoken = data.getString("stoken");
                        // When isreg is true the server also returns u and p, which are persisted
                        // in the "data" store as account and password.
                        boolean isreg = data.getBoolean("isreg");
                        if (isreg) {
                            String u = data.getString("u");
                            String p = data.getString("p");
                            LwCommonUtils.putString("data", "account", u);
                            LwCommonUtils.putString("data", "password", p);
                        }

                        // sid becomes the user id and stoken fills both token fields; the bean is
                        // stored in config before either listener is called.
                        UserBean userBean = new UserBean();
                        userBean.setuID(sid);
                        userBean.setToken(stoken);
                        userBean.setUserToken(stoken);
                        QuYouSdkConfig.getInstance().setUserBean(userBean);

                        if (UnionChannelAdapter.this.isPlatformSwitch) {
                            UnionChannelAdapter.this.isPlatformSwitch = false;
                            FLogUtils.getInstance().e("切换成功: " + userBean.toString());
                            QuYouSdk.getInstance().getSwitchAccountListener().onSuccess(userBean);
                        } else {
                            FLogUtils.getInstance().e("UnionChannelAdapter: dispatch login listener sid=" + sid
                                    + " tokenEmpty=" + TextUtils.isEmpty(stoken));
                            QuYouSdk.getInstance().getLoginListener().onSuccess(userBean);
                            FLogUtils.getInstance().e("登录成功: " + userBean.toString());
                        }
                    } else {
                        // Non-200 codes report state and msg to whichever listener the flag
                        // selects.
                        FLogUtils.getInstance().e("UnionChannelAdapter: mLogin2Server business failed code=" + state
                                + " msg=" + msg + " isPlatformSwitch=" + UnionChannelAdapter.this.isPlatformSwitch);
                        if (UnionChannelAdapter.this.isPlatformSwitch) {
                            UnionChannelAdapter.this.isPlatformSwitch = false;
                            QuYouSdk.getInstance().getSwitchAccountListener().onFailed("请求失败,state=" + state + "提示:" + msg);
                        } else {
                            QuYouSdk.getInstance().getLoginListener().onFailed("请求失败,state=" + state + "提示:" + msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FLogUtils.getInstance().e("UnionChannelAdapter: mLogin2Server parse error", e);
                    // Parse errors also cover a missing sid, stoken or isreg, or a missing u or p
                    // when isreg is true.
                    if (UnionChannelAdapter.this.isPlatformSwitch) {
                        UnionChannelAdapter.this.isPlatformSwitch = false;
                        QuYouSdk.getInstance().getSwitchAccountListener().onFailed("YQSDK解析数据失败");
                    } else {
                        QuYouSdk.getInstance().getLoginListener().onFailed("YQSDK解析数据失败");
                    }
                }
                return false;
            }
        });
    }
}
