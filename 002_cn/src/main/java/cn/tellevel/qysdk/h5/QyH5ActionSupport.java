/*
 * Turns calls from the H5 page into QuYouSdk calls. It parses the page's JSON into GameRoleBean
 * and OrderBean objects and passes them to pay or setGameRole, and it wraps init, privacy consent
 * and exit. Each JSON field is looked up under several alternative key names, and pay fills any
 * field still empty with fixed defaults before sending. All methods are static and keep no state.
 * A null activity makes every public method return without doing anything, and parse errors are
 * thrown to the caller.
 */
package cn.tellevel.qysdk.h5;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.utils.FLogUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public final class QyH5ActionSupport {

    private QyH5ActionSupport() {
    }

    public static void handleInit(Activity activity) {
        if (activity == null) return;
        QuYouSdk.getInstance().init(activity);
    }

    /**
     * Consent is saved and reported to the SDK before init is called, so the init below runs with
     * consent already recorded.
     */
    public static void handleH5PrivacyAgree(Context appContext, Activity activity) {
        if (appContext == null || activity == null) return;
        QySPConfigManager.setUserIsAllowPrivacy(appContext, true);
        QuYouSdk.getInstance().onPrivacyConsentGranted(appContext);
        QuYouSdk.getInstance().init(activity);
    }

    /**
     * Refusing the privacy terms ends the game, as the dialog's own privacyRefuse does.
     */
    public static void handleH5PrivacyRefuse(Activity activity) {
        if (activity == null) return;
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void handlePay(Activity activity, String jsonArg) throws Exception {
        if (activity == null) return;
        // A malformed jsonArg makes this constructor throw JSONException, which ends the method
        // before anything reaches the SDK.
        JSONObject object = new JSONObject(jsonArg);
        GameRoleBean roleBean = new GameRoleBean();
        // Keys are tried left to right, and the first one that is present and not JSON null wins
        // even when its value is empty. For example, {"gameRoleID":"","roleId":"7"} yields "",
        // which the role defaults then replace.
        roleBean.setGameRoleID(optString(object, "gameRoleID", "gameRoleId", "roleId"));
        roleBean.setGameRoleName(optString(object, "gameRoleName", "roleName"));
        roleBean.setServerID(optString(object, "serverID", "serverId"));
        roleBean.setServerName(optString(object, "serverName"));

        // The role level is not read from the payload, so it changes only when the new bean's
        // level is empty and the defaults set it to "1".
        applyPayRoleDefaults(roleBean);

        OrderBean orderBean = new OrderBean();
        orderBean.setGoodsDesc(optString(object, "goodsDesc", "productDesc", "productName"));
        orderBean.setGameOrderId(optString(object, "gameOrderId", "orderId"));
        orderBean.setGoodsName(optString(object, "goodsName", "productName"));
        // A missing count gives 1. A numeric string such as "3" is coerced to 3 by optInt, and a
        // non-numeric value also falls back to 1.
        orderBean.setGoodsCount(optInt(object, 1, "goodsCount", "quantity"));
        // The amount becomes a BigDecimal without rounding, so "6.00" keeps scale 2. An absent
        // amount becomes zero, and a non-numeric one throws NumberFormatException.
        orderBean.setAmount(parseAmount(optString(object, "amount", "price")));
        orderBean.setGoodsID(optString(object, "goodsID", "goodsId", "productId"));
        orderBean.setExtrasParams(optString(object, "extrasParams", "extras", "extra", "ext"));
        // The flag is fixed at 1 for every order from the page, the same value the pay callback
        // sends back.
        orderBean.setIsWeiGame(1);

        // Order defaults run after every field is parsed, so they fill only what the page left
        // empty.
        applyPayOrderDefaults(orderBean);
        FLogUtils.getInstance().d("QyH5ActionSupport.handlePay final order=" + orderBean);
        FLogUtils.getInstance().d("QyH5ActionSupport.handlePay final role=" + roleBean);
        QuYouSdk.getInstance().pay(activity, orderBean, roleBean);
    }

    public static void handleExit(Activity activity) {
        if (activity == null) return;
        QuYouSdk.getInstance().exit(activity);
    }

    /**
     * Unlike handlePay, no role defaults are applied here: absent numeric keys are sent as "0",
     * other absent keys as empty strings.
     */
    public static void handleUpdateGameRole(Activity activity, String jsonArg) throws Exception {
        if (activity == null) return;
        JSONObject object = new JSONObject(jsonArg);
        GameRoleBean roleBean = new GameRoleBean();
        roleBean.setServerID(optString(object, "serverID", "serverId"));
        roleBean.setServerName(optString(object, "serverName"));
        roleBean.setGameRoleName(optString(object, "gameRoleName", "roleName"));
        roleBean.setGameRoleID(optString(object, "gameRoleID", "gameRoleId", "roleId"));
        roleBean.setLevel(optString(object, "level", "roleLevel"));
        roleBean.setVipLevel(optStringOr(object, "0", "vipLevel"));
        roleBean.setGameBalance(optStringOr(object, "0", "gameBalance"));
        roleBean.setPartyName(optString(object, "partyName"));
        roleBean.setRoleCreateTime(optStringOr(object, "0", "roleCreateTime"));
        roleBean.setPartyId(optStringOr(object, "0", "partyId"));
        roleBean.setGameRoleGender(optString(object, "gameRoleGender"));
        roleBean.setGameRolePower(optStringOr(object, "0", "gameRolePower"));
        roleBean.setPartyRoleId(optStringOr(object, "0", "partyRoleId"));
        roleBean.setPartyRoleName(optString(object, "partyRoleName"));
        roleBean.setProfessionId(optStringOr(object, "0", "professionId"));
        roleBean.setProfession(optString(object, "profession"));
        roleBean.setFriendlist(optString(object, "friendlist"));
        QuYouSdk.getInstance().setGameRole(activity, roleBean);
    }

    /**
     * Defaults apply in order. The goods name is filled before the description, so an empty
     * description copies the final name. An empty order ID becomes a random UUID with its dashes
     * removed, which is 32 lowercase hex characters.
     */
    private static void applyPayOrderDefaults(OrderBean orderBean) {
        if (TextUtils.isEmpty(orderBean.getGameOrderId())) {
            orderBean.setGameOrderId(UUID.randomUUID().toString().replace("-", ""));
        }
        if (TextUtils.isEmpty(orderBean.getGoodsName())) {
            orderBean.setGoodsName("默认商品");
        }
        if (TextUtils.isEmpty(orderBean.getGoodsDesc())) {
            orderBean.setGoodsDesc(orderBean.getGoodsName());
        }
        if (TextUtils.isEmpty(orderBean.getGoodsID())) {
            orderBean.setGoodsID("101");
        }
        if (TextUtils.isEmpty(orderBean.getExtrasParams())) {
            orderBean.setExtrasParams("h5_pay");
        }
    }

    /**
     * Fills each empty role field with a fixed value, so the SDK always receives a role ID, name,
     * server ID, server name and level.
     */
    private static void applyPayRoleDefaults(GameRoleBean roleBean) {
        if (TextUtils.isEmpty(roleBean.getGameRoleID())) {
            roleBean.setGameRoleID("h5_role_1");
        }
        if (TextUtils.isEmpty(roleBean.getGameRoleName())) {
            roleBean.setGameRoleName("H5默认角色");
        }
        if (TextUtils.isEmpty(roleBean.getServerID())) {
            roleBean.setServerID("1");
        }
        if (TextUtils.isEmpty(roleBean.getServerName())) {
            roleBean.setServerName("默认服务器");
        }
        if (TextUtils.isEmpty(roleBean.getLevel())) {
            roleBean.setLevel("1");
        }
    }


    /**
     * Null and "" both map to zero. Any other text must be a decimal that BigDecimal accepts, or
     * this throws.
     */
    private static BigDecimal parseAmount(String amount) {
        if (amount == null || amount.isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(amount);
    }

    /**
     * Returns the value of the first key that is present and not JSON null, coerced to text (a
     * number 100 becomes "100"). Returns "" when no key matches.
     */
    private static String optString(JSONObject object, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                return object.optString(key, "");
            }
        }
        return "";
    }

    /**
     * As optString, but defaultValue when no key holds a value.
     */
    private static String optStringOr(JSONObject object, String defaultValue, String... keys) {
        String value = optString(object, keys);
        return value.isEmpty() ? defaultValue : value;
    }

    /**
     * Works like optString but for ints: the first present non-null key decides. If its value
     * can't be read as a number, optInt returns defaultValue and no later key is tried.
     */
    private static int optInt(JSONObject object, int defaultValue, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                return object.optInt(key, defaultValue);
            }
        }
        return defaultValue;
    }
}
