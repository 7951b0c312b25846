/*
 * Holds one instance, created on first use, that assembles a common parameter map from fixed ids
 * in SdkNativeConstant, a token, a timestamp, and the flattened fields of a Game, an Agent and a
 * Device. The Game is captured once at construction and the Agent is rebuilt on every call. The
 * Device starts as a fresh default Device and is filled from HuoPhoneUtil only when initDeviceInfo
 * runs, so maps built before that carry its default fields. It also reads a channel code from the
 * clipboard, persisting any value starting with "hy" in SharedPreferences so later clipboard
 * changes do not lose it.
 */
package com.zenrotor.sdkcore.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.game.sdk.SdkNativeConstant;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkjar.util.HuoPhoneUtil;

import java.util.Map;
import java.util.TreeMap;

public class PhoneInfoMap {
    private Context context;
    private Device unionDevice;
    private Game unionGame;

    /**
     * context must be assigned before getGame, which reads the package name from it.
     */
    private PhoneInfoMap() {
        context = Utils.getApp();
        unionGame = getGame();
        unionDevice = new Device();
    }

    public static PhoneInfoMap getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class defers creating instance until getInstance first touches it, and class
     * initialisation guarantees it is built only once without explicit locking.
     */
    private static class SingletonHolder {
        private static PhoneInfoMap instance = new PhoneInfoMap();
    }

    /**
     * Replaces the default Device with a full snapshot; within this class the snapshot is later
     * changed only through is_charge in updateChargeState.
     */
    public void initDeviceInfo() {
        Log.d("huounion", "PhoneInfoMap initDeviceInfo");
        unionDevice = getDevice();
    }

    private Device getDevice() {
        Device device = new Device();
        device.device_id = HuoPhoneUtil.getDeviceId();
        device.idfv = HuoPhoneUtil.getAndroidID();
        device.mac = HuoPhoneUtil.getLocalMac(context);
        device.ip = HuoPhoneUtil.getHostIP();
        device.brand = HuoPhoneUtil.getDeviceManufacturer();
        device.model = HuoPhoneUtil.getDeviceModel();
        device.os = HuoPhoneUtil.getOS();
        device.os_version = HuoPhoneUtil.getOSVersion();
        device.screen = HuoPhoneUtil.getResolution();
        device.net = HuoPhoneUtil.getNetworkType();
        device.imsi = HuoPhoneUtil.getIMSI();
        device.userua = HuoPhoneUtil.getUserUa(ZenroTorManager.getInstance().getContext());
        device.oaid = HuoPhoneUtil.getSpOaid();
        device.original_device_id = HuoPhoneUtil.getOriginalDeviceId();
        device.disk_space = HuoPhoneUtil.getDiskState();
        device.open_time = HuoPhoneUtil.getOpenTime() + "";
        // The flags are coded as strings. is_charge is "2" when charging and "1" otherwise, and
        // has_sim is "2" with a SIM and "1" without. is_break reverses this: "1" for a rooted
        // device and "2" otherwise.
        device.is_charge = BatteryUtil.getInstance().getChargeState(context) ? "2" : "1";
        device.screen_luminance = HuoPhoneUtil.getBrightness() + "";
        device.has_sim = HuoPhoneUtil.ishasSimCard() ? "2" : "1";
        device.is_break = HuoPhoneUtil.isDeviceRooted() ? "1" : "2";
        return device;
    }

    /**
     * When the first clipboard item is text starting with "hy", it is stored under agent_clipboard
     * in agent.sp and returned. For any other clipboard content, including none, the stored value
     * is returned, or "" if nothing was ever stored. For example, a clipboard of "hy123" yields
     * "hy123", and a later clipboard of "hello" still yields "hy123".
     */
    public String getClipboardContent() {
        String result = "";
        //获取剪贴板内容
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // 从数据集中获取（粘贴）第一条文本数据
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null && item.getText() != null) {
                result = item.getText().toString();
            }
        }

        //检测是否是渠道号，hy开头
        if (!result.isEmpty() && result.startsWith("hy")) {
            //保存数据
            SharedPreferences settings = context.getSharedPreferences("agent.sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("agent_clipboard", result);
            editor.apply();
        } else {
            //检测是否保存了之前保存的剪贴板渠道号
            SharedPreferences settings = context.getSharedPreferences("agent.sp", Context.MODE_PRIVATE);
            result = settings.getString("agent_clipboard", "");
        }

        return result;
    }

    /**
     * Prefers the built-in HS_AGENT and falls back to the clipboard only when it is empty, keeping
     * that result only if it starts with "hy". The fallback can also write agent.sp as a side
     * effect of getClipboardContent.
     */
    public String getChannelSymbol() {
        String result = "";
        if (SdkNativeConstant.HS_AGENT.isEmpty()) {// 如果没有接入渠道Agent ，检测
            String clip = getClipboardContent();
            if (clip.startsWith("hy")) {
                result = clip;
            }
        } else {
            result = SdkNativeConstant.HS_AGENT;
        }
        return result;
    }

    public void updateChargeState(boolean is_charge) {
        if (unionDevice == null) {
            unionDevice = getDevice();
        }

        unionDevice.is_charge = is_charge ? "2" : "1";
    }

    /**
     * Built fresh on each call; ch is always empty and HS_AGENT goes into sub_ch.
     */
    private Agent getAgent() {
        Agent agent = new Agent();
        agent.ch = "";
        agent.sub_ch = SdkNativeConstant.HS_AGENT;
        return agent;
    }

    private Game getGame() {
        Game game = new Game();
        game.pkg_name = context.getPackageName();
        game.app_ver = HuoPhoneUtil.getGameVersion();
        game.h_ver = getClientId();
        game.sdk_ver = SdkConstant.SDK_VER;
        return game;
    }

    /**
     * The TreeMap keeps keys sorted. The game, agent and device fields are merged after the fixed
     * entries, so any key they share with those entries, or with each other, takes the later
     * value. A new map is built on each call, which lets getEventInfo add to it freely.
     */
    public Map<String, String> getPhoneInfo() {
        // When thirdAuthTokenNoUse is set, the token is the third_auth_token saved through
        // SPUtils, or "" if absent; otherwise it is the in-memory SdkConstant.userToken.
        String user_token=SdkConstant.thirdAuthTokenNoUse? SPUtils.getInstance().getString("third_auth_token",""):SdkConstant.userToken;
        Map<String, String> map = new TreeMap<>();
        map.put("ts",System.currentTimeMillis()+"");
        map.put("app_id", getAppId());
        map.put("client_id",getClientId());
        map.put("token", user_token);
        map.put("format","json");
        map.put("channel_id", SdkNativeConstant.PROJECT_CODE);
        map.putAll(MapUtil.format(unionGame));
        map.putAll(MapUtil.format(getAgent()));
        map.putAll(MapUtil.format(unionDevice));
        LogUtils.d("StringMap:", map.keySet().toString());
        return map;
    }

    /**
     * Differs from getPhoneInfo only in that the token always comes from the stored
     * third_auth_token and no channel_id entry is added.
     */
    public Map<String, String> getPhoneInfoReplaceToken() {
        Map<String, String> map = new TreeMap<>();
        map.put("ts",System.currentTimeMillis()+"");
        map.put("app_id", getAppId());
        map.put("client_id",getClientId());
        map.put("token", SPUtils.getInstance().getString("third_auth_token",""));
        map.put("format","json");
        map.putAll(MapUtil.format(unionGame));
        map.putAll(MapUtil.format(getAgent()));
        map.putAll(MapUtil.format(unionDevice));
        LogUtils.d("StringMap:", map.keySet().toString());
        return map;
    }

    /**
     * Event fields are merged last, so they override any common, game, agent or device key of the
     * same name.
     */
    public Map<String, String> getEventInfo(Event event) {
        Map<String, String> map=getPhoneInfo();
        map.putAll(MapUtil.format(event));
        LogUtils.d("StringMap:", map.keySet().toString());
        return map;
    }

    public String getAppId() {
        return SdkNativeConstant.HS_APPID;
    }


    public String getClientId() {
        return SdkNativeConstant.HS_CLIENTID;
    }

    public String getClientKey() {
        return SdkNativeConstant.HS_CLIENTKEY;
    }
}
