/*
 * Shared helpers for the SDK: page launches from SLGameSDK.context, turning null into empty text,
 * a click debounce, debug logging, and small records kept in SharedPreferences. For phone binding,
 * tapBall reads a per-user yyyyMMdd date from BINDING_PHONE. showBindAlert writes today's date
 * there through saveBindgAcountTime, so the alert returns only on a later day. USER_REG_INFO holds
 * a JSON array of username and date entries, used to tell whether a user registered today.
 * checkAllowEnterGame compares the current user's server time and allowed hour range when the
 * anti-addiction flag is on.
 */
package com.syvador.game.slsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.syvador.game.slsdk.Activity.SLGJCenterActivity;
import com.syvador.game.slsdk.Activity.SLLoginActivity;
import com.syvador.game.slsdk.Activity.SLPayActivity;
import com.syvador.game.slsdk.Activity.SLPeronsalActivity;
import com.syvador.game.slsdk.Activity.SLRedPackageActivity;
import com.syvador.game.slsdk.callback.SLUICallback;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 公共工具类
 */
public class SLCommonUtils {
    /**
     * Time in ms of the last accepted click. It is static, so all callers of isFastClick share it,
     * and a tap on one button can make a tap on another count as fast.
     */
    private static long lastClickTime;
    private final static int CLICK_TIME = 500;

    /**
     * 显示登录弹框
     */
    public static void forwardLoginPage() {
        Intent intent = new Intent(SLGameSDK.context, SLLoginActivity.class);
        SLGameSDK.context.startActivity(intent);
    }

    /**
     * 显示支付页面
     */
    public static void forwardPayPage(String url, String order_sn) {
        Intent intent = new Intent(SLGameSDK.context, SLPayActivity.class);
        intent.putExtra("payUrl", url);
        intent.putExtra("order_sn", order_sn);
        SLGameSDK.context.startActivity(intent);
    }

    /**
     * 进入个人中心中
     */
    public static void forwardPersonalPage(int firstWithdraw) {

        // The page is chosen by priority: isGJCenter wins over isRedPacket. Only the default
        // personal page receives firstWithdraw, as the "type" extra: 1 from a tap, 2 after the
        // binding alert's done.
        if (SLSDKConfig.getInstance().isGJCenter()) {
            log("进入古剑个人中心。。。");
            Intent intent = new Intent(SLGameSDK.context, SLGJCenterActivity.class);
            SLGameSDK.context.startActivity(intent);
            return;
        }

        if (SLSDKConfig.getInstance().isRedPacket()) {
            log("进入红包版个人中心。。。");
            Intent intent = new Intent(SLGameSDK.context, SLRedPackageActivity.class);
            SLGameSDK.context.startActivity(intent);
        } else {
            log("进入个人中心。。。");
            Intent intent = new Intent(SLGameSDK.context, SLPeronsalActivity.class);
            intent.putExtra("type", firstWithdraw);
            SLGameSDK.context.startActivity(intent);
        }
    }

    /**
     * Turns null into "", so callers can call length() without a null check. Any other string
     * comes back unchanged.
     */
    public static String text(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * 用户点击浮球处理
     */
    public static void tapBall(boolean isJump) {
        Boolean bind_phone = SLSDKConfig.getInstance().getCurrentUser().getIs_bind_phone();
        log("手机号绑定：" + bind_phone);
        if (!bind_phone) {
            String username = SLCommonUtils.text(SLSDKConfig.getInstance().getCurrentUser().getUsername());
            Activity context = SLGameSDK.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("BINDING_PHONE", Context.MODE_PRIVATE);
            // No stored date means this user has never answered the binding alert, so it shows at
            // once.
            String oldBindingDate = sharedPreferences.getString(username, "");
            if (oldBindingDate.length() > 0) {
                // Dates are compared as yyyyMMdd integers, and a later day always gives a larger
                // number, even across a month or year end. Any later day shows the alert again. On
                // the same day the alert is skipped, and when isJump is set, the float view closes
                // and the personal page opens with 1.
                int oldDate = Integer.valueOf(oldBindingDate);
                Date date = new Date();
                String nowDateStr = new SimpleDateFormat("yyyyMMdd").format(date);
                int nowDate = Integer.valueOf(nowDateStr);
                if (nowDate - oldDate > 0) {
                    SLCommonUtils.showBindAlert();
                } else {
                    if (isJump) {
                        SLGameSDK.instance.dismissFloatView();
                        SLCommonUtils.forwardPersonalPage(1);
                    }
                }
            } else {
                SLCommonUtils.showBindAlert();
            }
        } else {
            if (isJump) {
                SLGameSDK.instance.dismissFloatView();
                SLCommonUtils.forwardPersonalPage(1);
            }
        }
    }

    /**
     * 防抖动处理
     */
    public static boolean isFastClick() {
        // Accepts a click only if at least 500 ms have passed since the last accepted one; then it
        // returns false and records the time. Otherwise it returns true and leaves lastClickTime
        // unchanged. Example: accepted at 1000, a tap at 1300 is fast and one at 1500 is not.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= CLICK_TIME) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 调试日志
     */
    public static void log(String msg) {
        // Writes at error level with tag MG_SDK_LOG, and only when the debug flag is on.
        if (SLSDKConfig.getInstance().isDebug()) {

            Log.e("MG_SDK_LOG", msg);
        }
    }

    public static void showBindAlert() {
        // Both buttons store today's date, so either answer silences the alert until a later day.
        // Only done goes on to the personal page, with type 2.
        SLUIManager.bindingMobileAlert(new SLUICallback() {
            @Override
            public void cancel() {
                saveBindgAcountTime(false);
            }

            @Override
            public void done() {
                saveBindgAcountTime(true);
            }
        });
    }

    /**
     * 本地缓存绑定手机号时间
     *
     * @param isfrd
     */
    public static void saveBindgAcountTime(boolean isfrd) {
        Date date = new Date();
        String nowDateStr = new SimpleDateFormat("yyyyMMdd").format(date);
        String username = SLCommonUtils.text(SLSDKConfig.getInstance().getCurrentUser().getUsername());
        Activity context = SLGameSDK.context;
        SharedPreferences.Editor sharedPreferences = SLGameSDK.context.getSharedPreferences("BINDING_PHONE", Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(username, nowDateStr);
        // commit writes synchronously, so the next tapBall run already sees today's date.
        sharedPreferences.commit();
        if (isfrd) {
            SLGameSDK.instance.dismissFloatView();
            SLCommonUtils.forwardPersonalPage(2);
        }
    }

    /**
     * 实名认证
     */
    public static void showBindingNameAlert(SLUICallback callback) {
        SLUIManager.realNameAlert(callback);
    }

    /**
     * Shows the float view before the welcome toast with the user's nickname.
     */
    public static void showLoginSuccess() {
        SLGameSDK.instance.showFloatView();
        // "欢迎进入游戏,"
        SLToast.showToast("欢迎进入游戏," + SLSDKConfig.getInstance().getCurrentUser().getNickname());
    }

    public static void saveUserRegInfo(String username) {
        try {
            SharedPreferences sharedPreferences = SLGameSDK.context.getSharedPreferences("USER_REG_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A missing entry reads as an empty array, so the first user starts a new list.
            String str = sharedPreferences.getString("USER_REG_INFO", "[]");
            JSONArray json = new JSONArray(str);
            boolean isTake = false;
            // Each username is added only once. A repeat keeps its first date and is never moved
            // to today.
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = (JSONObject) json.get(i);
                String name = obj.optString("username");
                if (SLCommonUtils.text(username).equals(name)) {
                    isTake = true;
                    break;
                }
            }
            if (!isTake) {
                String nowDateStr = SLTimeUtil.nowYYDDMM();
                JSONObject obj = new JSONObject();
                obj.put("username", username);
                obj.put("timelong", nowDateStr);
                json.put(obj);
                editor.putString("USER_REG_INFO", json.toString());
                editor.commit();
            }

        } catch (Exception e) {
            log("saveUserRegInfo error:" + e.toString());
        }
    }

    /**
     * True only if one entry matches both the username and a timelong that SLTimeUtil.isToday
     * accepts. Any parse error gives false.
     */
    public static boolean userRegIsToday(String username) {
        try {
            SharedPreferences sharedPreferences = SLGameSDK.context.getSharedPreferences("USER_REG_INFO", Context.MODE_PRIVATE);
            String str = sharedPreferences.getString("USER_REG_INFO", "[]");
            JSONArray json = new JSONArray(str);
            boolean isIn = false;
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = (JSONObject) json.get(i);
                String name = obj.optString("username");
                String timelong = obj.optString("timelong");
                log(String.format("当天注册检查:%s  %s", name, SLTimeUtil.isToday(timelong)));
                if (SLCommonUtils.text(username).equals(name) && SLTimeUtil.isToday(timelong)) {
                    isIn = true;
                    break;
                }
            }
            return isIn;
        } catch (Exception e) {
            log("userRegIsToday error:" + e.toString());
        }
        return false;
    }

    /**
     * Returns true when the anti-addiction flag is off. With it on, a user who is not allowed in
     * gets the alert and false, and an allowed user is checked against the hour range from
     * getTimeQuantum.
     */
    public static boolean checkAllowEnterGame() {
        //是否配置防沉迷
        boolean isOpenPreventMystery = SLSDKConfig.getInstance().getPreventMystery();
        //用户是否允许进入游戏
        boolean isPreventMystery = SLSDKConfig.getInstance().getCurrentUser().getIsAllowEnterGame();
        if (isOpenPreventMystery) {
            if (isPreventMystery) {
                long currentUnix = SLTimeUtil.unixTime();
                long userRealTime = Long.valueOf(SLSDKConfig.getInstance().getCurrentUser().getTime());
                //相差不超过5分钟时以当前时间为准
                if (SLTimeUtil.dateTimeDifferenceMinuteWithStartTime(userRealTime, currentUnix) <= 5) {
                    // When the user's time is within 5 minutes of the local unix time, the local
                    // time is used instead.
                    userRealTime = currentUnix;
                }
                //允许进入游戏的时间段
                String time = SLCommonUtils.text(SLSDKConfig.getInstance().getCurrentUser().getTimeQuantum());
                // The range is "start-end" in whole hours, with both ends included: with "8-21",
                // hour 21 passes and 22 fails. Any other shape, such as an empty string splitting
                // into one part, falls through to true.
                String[] timeQuantumArr = time.split("-");
                if (timeQuantumArr != null && timeQuantumArr.length == 2) {
                    String startTime = timeQuantumArr[0];
                    String endTime = timeQuantumArr[1];
                    Date date = new Date(userRealTime);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // The hour is read in the device's default time zone.
                    int nHour = cal.get(Calendar.HOUR_OF_DAY);
                    if (nHour >= Integer.valueOf(startTime) && nHour <= Integer.valueOf(endTime)) {
                        log("有效时间段内进入游戏...");
                        return true;
                    } else {
                        log("不在有效时间段内，禁止进入游戏...");
                        SLUIManager.showEnterGameAlert();
                        return false;
                    }
                }
            } else {
                SLUIManager.showEnterGameAlert();
                return false;
            }
        }
        return true;
    }


}
