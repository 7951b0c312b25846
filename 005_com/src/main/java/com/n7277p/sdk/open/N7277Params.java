/*
 * Wraps a string-to-string configuration map and exposes typed getters over fixed keys, each
 * falling back to a default when its key is absent. Numeric getters go through getInt, which
 * parses the stored string, while the channel and sub-id getters read their values through
 * NetworkUtil instead of the map. Constructing it also sets N7277Log.logcat from the n7277p_logcat
 * key.
 */
package com.n7277p.sdk.open;

import android.content.Context;
import android.text.TextUtils;

import com.gateway.sdk.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class N7277Params {

    private static final String AD_PREFIX = "ad_";

    private Map<String, String> mParams;

    /**
     * Keeps the caller's map itself, replacing the HashMap made on the line before. A null map
     * makes the getLogcat call below throw NullPointerException, and a non-numeric n7277p_logcat
     * value throws NumberFormatException.
     */
    public N7277Params(Map<String, String> parmas) {
        this.mParams = new HashMap<String, String>();

        this.logicChannel = 0;
        this.adChannel = 0;
        this.mParams = parmas;
        N7277Log.logcat = getLogcat() == 1;
    }

    /**
     * 判断是否存在该属性
     */
    public boolean contains(String key) {
        return mParams.containsKey(key);
    }

    //logcat SDK内部log的开关
    public int getLogcat() {
        return getInt("n7277p_logcat");
    }

    //initOaid oaid检测开关
    public int getInitOaid() {
        return getInt("n7277p_oaid");
    }

    //check 开关
    public int getCheck() {
        return getInt("n7277p_check");
    }

    //测试环境
    public int getTest() {
        return getInt("n7277p_test");
    }


    //聚合渠道号
    public String getCurrChannel() {
        // Defaults to "1". N7277SDK treats "1" as the signal to use its default user and pay
        // adapters instead of resolving channel ones.
        return getString("n7277p_channel", "1");

    }


    //聚合平台游戏id
    public int getGame_id() {
        return getInt("n7277p_gameId");

    }

    //聚合平台密钥
    public String getAppKey() {
        return getString("n7277p_appKey");
    }

    //中间包编号
    public String getPacketVersion() {
        return getString("PacketVersion", "1");
    }
    //聚合平台域名
    public String getAuthURL() {
        return getString("n7277p_url_auth");
    }

    //聚合平台sdk_version_code
    public String getSDKVersionCode() {
        return getString("n7277p_SDK_VERSION_CODE", "0");
    }

    //聚合平台sdk_version_name
    public String getSDKVersionName() {
        return getString("n7277p_SDK_VERSION_NAME", "0.0.0");
    }


    //渠道号
    private int logicChannel;

    /**
     * Returns the field when it is positive; otherwise it parses the NetworkUtil value read with
     * the "fdchannel_" prefix, and a non-numeric value throws NumberFormatException.
     */
    public int getLogicChannel(Context context) {
        if (logicChannel > 0) {
            return logicChannel;
        }
        return Integer.parseInt(NetworkUtil.getChannelValue(context, "fdchannel_"));
    }

    //ad_渠道号
    private int adChannel;

    public int getADChannel(Context context) {
        if (adChannel > 0) {
            return adChannel;
        }
        return Integer.parseInt(NetworkUtil.getAdChannelValue(context, AD_PREFIX));
    }

    //渠道包子id
    public int getSubId() {
        // Needs N7277SDK's application to be set first. A null or empty value yields 0 instead of
        // a parse error.
        String subId = NetworkUtil.getConfigValue(N7277SDK.getInstance().getApplication(), "SubId");
        if (TextUtils.isEmpty(subId)) {
            return 0;
        }
        return Integer.parseInt(subId);
    }


    public String getString(String name) {
        return getString(name, "");
    }

    /**
     * 获取配置属性
     *
     * @param name         属性名
     * @param defaultValue 默认值
     * @return 属性值
     */
    public String getString(String name, String defaultValue) {
        // A key that is present with a null value returns null, not the default.
        if (mParams.containsKey(name)) {
            return mParams.get(name);
        }
        return defaultValue;
    }

    public int getInt(String name) {
        return getInt(name, 0);

    }

    public int getInt(String name, int defaultValue) {
        // The default makes a round trip through its string form. For example, a missing key with
        // default 0 parses "0" to 0, while a stored "abc" throws NumberFormatException.
        String value = getString(name, String.valueOf(defaultValue));
        return Integer.parseInt(value);
    }

}
