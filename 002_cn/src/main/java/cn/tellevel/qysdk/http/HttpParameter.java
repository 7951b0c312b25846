/*
 * Builds the signed request parameters for the SDK's HTTP calls. baseParameter gathers game,
 * device and SDK fields from the QuYouSdkConfig singleton. It also adds the user token when a user
 * bean is set. Each builder then adds its call-specific fields and finishes with sign, which signs
 * a key-sorted copy with the API key and stores the result under "sign". sign runs after all other
 * fields are added, so they are all covered by the signature.
 */
package cn.tellevel.qysdk.http;

import android.net.Uri;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HttpParameter {

    /**
     * Returns a new mutable HashMap on every call, so callers can add keys without affecting one
     * another.
     */
    public static Map<String, Object> baseParameter() {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", QuYouSdkConfig.getInstance().getGameId());
        map.put("mark", QuYouSdkConfig.getInstance().getMark());
        map.put("cid", QuYouSdkConfig.getInstance().getCpid());
        map.put("imei", QuYouSdkConfig.getInstance().getImei());
        map.put("oaid", QuYouSdkConfig.getInstance().getOaid());
        map.put("androidid", QuYouSdkConfig.getInstance().getAndroidid());
        map.put("versioncode", QuYouSdkConfig.getInstance().getVersioncode());
        map.put("model", QuYouSdkConfig.getInstance().getModel());
        map.put("sdkVersion", QuYouSdkConfig.getInstance().getSdkVersion());
        map.put("ua", QuYouSdkConfig.getInstance().getUA());
        map.put("isRealDev", QuYouSdkConfig.getInstance().getIsRealDev());
        map.put("pm", QuYouSdkConfig.getInstance().getPm());
        map.put("platform", QuYouSdkConfig.getInstance().getPm());
        map.put("isLandScape", QuYouSdkConfig.getInstance().isLandScape());

        // When no user bean is set, the token key is left out entirely rather than sent empty.
        if (QuYouSdkConfig.getInstance().getUserBean() != null) {
            map.put("token", QuYouSdkConfig.getInstance().getUserBean().getToken());
        }
        return map;
    }

    /**
     * Produces "k1=v1&k2=v2..." from the signed base parameters. Values are encoded with
     * Uri.encode but keys are not. The pair order follows HashMap iteration, not the sorted order
     * used for signing.
     */
    public static String getHttpConcat() {
        Map<String, Object> map = baseParameter();
        sign(map);
        Set<String> keySet = map.keySet();
        List<String> list = new ArrayList<>(map.size());
        list.addAll(keySet);
        String httpConcat = "";
        for (String key : list) {
            // The first pair gets no leading "&". Every later pair is prefixed with one.
            if (httpConcat.equals("")) {
                // String.valueOf turns a null value into the text "null" before it is encoded.
                httpConcat = httpConcat + key + "=" + Uri.encode(String.valueOf(map.get(key)));
            } else {
                httpConcat = httpConcat + "&" + key + "=" + Uri.encode(String.valueOf(map.get(key)));
            }
        }
        return httpConcat;
    }

    /**
     * "pid" is put before sign, so it is covered by the signature.
     */
    public static Map<String, Object> initParameter() {
        Map<String, Object> map = baseParameter();
        map.put("pid", "1");
        sign(map);
        return map;
    }

    /**
     * Contains only the token and its signature, with none of the base fields. It dereferences
     * getUserBean() directly, so a user bean must be set.
     */
    public static Map<String, Object> loginStayParameter() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", QuYouSdkConfig.getInstance().getUserBean().getToken());
        sign(map);
        return map;
    }

    /**
     * Order fields are merged first, then role fields, so a role key overrides an order key with
     * the same name. "type" is then forced to 1. Any failure is logged and rethrown as
     * IllegalStateException. The result is returned as a concatenated string, not as a map.
     */
    public static String payParameter(OrderBean order, GameRoleBean gameRole) {
        Map<String, Object> map = baseParameter();
        try {
            map.putAll(LwCommonUtils.obj2Map(order));
            map.putAll(LwCommonUtils.obj2Map(gameRole));
            map.put("type", 1);
            sign(map);
        } catch (Exception e) {
            FLogUtils.getInstance().e("payParameter error", e);
            throw new IllegalStateException("payParameter error", e);
        }
        return LwCommonUtils.concatParams(map);
    }

    public static Map<String, Object> payStatusParameter(String gameOrderId, int adsdk) {
        Map<String, Object> map = baseParameter();
        map.put("gameOrderId", gameOrderId);
        map.put("adsdk", adsdk);
        sign(map);
        return map;
    }

    /**
     * The TreeMap copy orders keys in natural String order, so the signature does not depend on
     * HashMap iteration order. The caller's map is then changed in place by adding "sign".
     */
    public static void sign(Map<String, Object> map) {
        TreeMap<String, Object> sortedMap = new TreeMap<>(map);
        String sign = LwCommonUtils.getParamSgin(sortedMap, QuYouSdkConfig.getInstance().getApikey());
        map.put("sign", sign);
    }

    public static Map<String, Object> upDateStatus() {
        Map<String, Object> map = baseParameter();
        if (QuYouSdkConfig.getInstance().getUserBean() != null) {
            map.put("token", QuYouSdkConfig.getInstance().getUserBean().getToken());
        }
        sign(map);
        return map;
    }

    /**
     * Requires a user bean, since the token is read without a null check. If obj2Map fails, the
     * error is only logged and the request is still built from the base fields.
     */
    public static Map<String, Object> upGameRoleParameter(GameRoleBean gameRole) {
        Map<String, Object> map = baseParameter();
        map.put("token", QuYouSdkConfig.getInstance().getUserBean().getToken());
        try {
            map.putAll(LwCommonUtils.obj2Map(gameRole));
        } catch (Exception e) {
            FLogUtils.getInstance().e("upGameRoleParameter error", e);
        }
        // "pid" and "type" are set after the role fields are merged, so they override any role
        // fields with the same names.
        map.put("pid", "2");
        map.put("type", 2);
        sign(map);
        return map;
    }
}
