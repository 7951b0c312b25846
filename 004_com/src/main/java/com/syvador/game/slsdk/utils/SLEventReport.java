/*
 * Forwards login and registration events to whichever ad platforms SLSDKConfig has enabled
 * (Toutiao, GDT, Baidu, Kuaishou). Each report is gated on a per-user flag kept in
 * SharedPreferences: saveMobileFlag stores the flag "1" for a user id, and isRegMobile checks it
 * before onLoginEvent or onRegisterEvent send anything. So saveMobileFlag must have been called
 * for the current user before any third-party report goes out.
 */
package com.syvador.game.slsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.action.BaiduAction;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import org.json.JSONObject;

public class SLEventReport {
    /**
     * 判断用户是否注册上报了手机号码，未上报的不允许上报给第三方
     * 已注册 返回true，反之返回false
     * @return
     */
    public static boolean isRegMobile(String userid){
        // An empty or missing user id is never treated as registered.
        if(SLCommonUtils.text(userid).length() == 0){
            return false;
        }

        // Each user id gets its own preferences file, named after the id, and the flag is stored
        // under the same id as key.
        SharedPreferences sp = SLGameSDK.context.getSharedPreferences(
                SLCommonUtils.text(userid),Context.MODE_PRIVATE);
        String regFlag = sp.getString(userid,"");

        // Only the exact value "1" counts; the default "" for an unknown user returns false.
        if(regFlag.equals("1")){
            SLCommonUtils.log("isRegMobile - regFlag == 1,userid == " + userid);
            return true;
        }else{
            SLCommonUtils.log("isRegMobile - regFlag != 1,userid == " + userid);
            return false;
        }
    }

    //登录上报
    public static void onLoginEvent(){
        //判断是否新注册上报了手机号，没有号码不让上报给第三方
        if(!isRegMobile(
                SLSDKConfig.getInstance().getCurrentUser().getUserid())){
            SLCommonUtils.log("非注册新用户，不允许第三方上报 - onLoginEvent");
            return;
        }

        //广点通登录时间上报
        if(SLSDKConfig.getInstance().isGDT()){
            ActionUtils.onLogin("account", true);
        }

        //百度
        if(SLSDKConfig.getInstance().isBaidu()){
            BaiduAction.logAction("LOGIN");
        }
    }

    /**
     * 注册用户上报
     * @param regType 注册方式
     * @param object
     */
    public static void onRegisterEvent(JSONObject object,String regType){
        //判断是否新注册上报了手机号，没有号码不让上报给第三方
        if(!isRegMobile(
                SLSDKConfig.getInstance().getCurrentUser().getUserid())){
            SLCommonUtils.log("非注册新用户，不允许第三方上报 - onRegisterEvent");
            return;
        }
        try{
            // optJSONObject gives null when "data" is absent, and getString throws when a key is
            // missing; either failure is caught below and then no platform gets the event.
            JSONObject user = object.optJSONObject("data");
            String cid = user.getString("userid");
            String userName = user.getString("username");

            // The user name is saved before any platform call, so it is kept even if a later
            // report throws.
            SLCommonUtils.saveUserRegInfo(userName);
            //今日头条
            if(SLSDKConfig.getInstance().isTouTiao()){
                SLAppLogUtils.regEvent(cid,regType);
                SLCommonUtils.log("头条注册上报成功");
            }

            //广点通上报
            if(SLSDKConfig.getInstance().isGDT()){
                // 在用户账号体系建立后绑定用户唯一id, 以用于广告监测
                GDTAction.setUserUniqueId(cid);
                // The GDT unique id is set before the register action so that this registration is
                // tied to the user id.
                ActionUtils.onRegister(regType,true);
                SLCommonUtils.log("广点通注册上报成功");
            }

            //百度
            if(SLSDKConfig.getInstance().isBaidu()){
                BaiduAction.logAction("REGISTER");
            }

            //快手上报
            if(SLSDKConfig.getInstance().isIs_ks()){
                TurboAgent.onRegister();
            }

        }catch (Exception e){
            SLCommonUtils.log("onRegisterEvent error:"+e.toString());
        }
    }

    public static void saveMobileFlag(String userid,String regFlag){
        if(SLCommonUtils.text(userid).length() == 0){
            return;
        }
        SharedPreferences sp = SLGameSDK.context.getSharedPreferences(
                SLCommonUtils.text(userid),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the value "1" is written, and nothing here removes it, so once a user is flagged it
        // stays flagged.
        if(regFlag.equals("1")){
            SLCommonUtils.log("saveMobileFlag - regFlag == 1,userid == " + userid);
            editor.putString(userid,regFlag);
            // commit() writes synchronously, so an isRegMobile call right after sees the flag.
            editor.commit();
        }
    }
}
