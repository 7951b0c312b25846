/*
 * Typed static getters and setters for SDK settings, each pairing a QySPConfigConstant key with
 * one of the inherited SPConfigBase data helpers. QyGameConfig.initConfig fills most of the
 * game-config keys from the ini file. The rest hold runtime state such as privacy consent,
 * permission records, the package update time and the floating button position. Each key is always
 * written and read through the same typed helper pair, and each getter passes its own fallback for
 * an unset key.
 */
package cn.tellevel.qysdk.model;

import android.content.Context;

import cn.tellevel.qysdk.model.config.SPConfigBase;

public class QySPConfigManager extends SPConfigBase  {


    /**
     * 设置sdk版本号
     * @param context
     * @param version
     */
    public static void setSdkVersion(Context context, String version){
        setStringData(context,QySPConfigConstant.SDK_VER,version);
    }

    /**
     * 获取sdk 版本号
     * @param context
     * @return
     */
    public static String getSdkVersion(Context context){
        // 1.0.0 is the fallback passed to the helper for an unset version.
        return getStringData(context,QySPConfigConstant.SDK_VER,"1.0.0");
    }

    /**
     * 设置是否为调试状态
     * @param context
     * @param isDebug
     */
    public static void setSdkDebug(Context context,boolean isDebug){
        setBooleanData(context,QySPConfigConstant.SDK_DEBUG,isDebug);
    }

    /**
     * 获取是否为调试状态
     * @param context
     * @return
     */
    public static boolean getSdkDebug(Context context){
        // Defaults to false, and QyGameConfig.initConfig only writes true to this key.
        return getBooleanData(context,QySPConfigConstant.SDK_DEBUG,false);
    }

    /**
     * 设置SDK CPID
     * @param context
     * @param cpid
     */
    public static void setSdkCPID(Context context,String cpid){
        setStringData(context,QySPConfigConstant.SDK_CPID,cpid);
    }

    /**
     * 获取SDK CPID
     * @param context
     * @return
     */
    public static String getSdkCPID(Context context){
        // The empty fallback matches what initConfig stores when the ini has no cpid.
        return getStringData(context,QySPConfigConstant.SDK_CPID,"");
    }

    /***
     * 设置游戏 id
     * @param context
     * @param gameId
     */
    public static void setGameId(Context context,String gameId){
        setStringData(context,QySPConfigConstant.SDK_GAMEID,gameId);
    }
    /***
     * 获取游戏 id
     * @param context
     */
    public static String getGameId(Context context){
      return   getStringData(context,QySPConfigConstant.SDK_GAMEID,"");
    }

    /**
     * 设置当前显示类型
     * @param context
     * @param sdkType
     */

    public static void setSdkType(Context context, int sdkType){
        setIntData(context,QySPConfigConstant.SDK_TYPE, sdkType);
    }

    /**
     * 获取当前显示类型
     * @param context
     */
    public static int getSdkType(Context context){
        // Returns 0 when unset, which is also what initConfig stores for a missing or non-numeric
        // type and what maps to real-dev flag 0.
        return   getIntData(context,QySPConfigConstant.SDK_TYPE,0);
    }

    /**
     * 设置广告SDK做显示
     * @param context
     * @param adsdk
     */

    public static void setAdsdk(Context context, int adsdk){
        setIntData(context,QySPConfigConstant.SDK_ADSDK, adsdk);
    }

    /**
     * 获取广告SDK显示
     * @param context
     */
    public static int getAdsdk(Context context){
        return   getIntData(context,QySPConfigConstant.SDK_ADSDK,0);
    }

    /**
     * 设置游戏是否显示隐私政策
     * @param context
     * @param isShow
     */
    public static void setGameIsPrivacyShow(Context context,boolean isShow){
        setBooleanData(context,QySPConfigConstant.GAME_IS_PRIVACY_SHOW, isShow);
    }
    /**
     * 获取游戏是否显示隐私政策
     * @param context
     */
    public static boolean getGameIsPrivacyShow(Context context){
        // Defaults to false, but initConfig writes true whenever the ini entry is missing. So once
        // initConfig has run on a readable file, false means the entry was "0".
        return   getBooleanData(context,QySPConfigConstant.GAME_IS_PRIVACY_SHOW,false);
    }


    public static void setGameRequestPermission(Context context,boolean isShow){
        setBooleanData(context,QySPConfigConstant.GAME_IS_REQUEST_PERMISSION, isShow);
    }

    public static boolean getGameRequestPermission(Context context){
        // Unlike the neighbouring flags, this defaults to true, matching what initConfig writes
        // when the entry is missing.
        return   getBooleanData(context,QySPConfigConstant.GAME_IS_REQUEST_PERMISSION,true);
    }

    public static void setGamePermissionInstructions(Context context,boolean isShow){
        setBooleanData(context,QySPConfigConstant.GAME_IS_PERMISSION_INSTRUCTIONS, isShow);
    }

    public static boolean getGamePermissionInstructions(Context context){
        // Defaults to false, and the same rule as privacy show applies once initConfig has run.
        return   getBooleanData(context,QySPConfigConstant.GAME_IS_PERMISSION_INSTRUCTIONS,false);
    }

    public static void setPackageLastUpdateTime(Context context,long time){
        // Stored as a long, and read back as 0 when never set.
        setLongData(context,QySPConfigConstant.PACKAGE_LAST_UPDATE_TIME, time);
    }

    public static long getPackageLastUpdateTime(Context context){
        return   getLongData(context,QySPConfigConstant.PACKAGE_LAST_UPDATE_TIME,0);
    }

    public static void setUserIsAllowPrivacy(Context context,boolean isShow){
        setBooleanData(context,QySPConfigConstant.USER_IS_ALLOW_PRIVCAY, isShow);
    }

    public static boolean getUserIsAllowPrivacy(Context context){
        // Stays false until a caller records consent, because initConfig never writes this key.
        return   getBooleanData(context,QySPConfigConstant.USER_IS_ALLOW_PRIVCAY,false);
    }

    public static void setPermissionUserRecrod(Context context,String json){
        // Stores the caller's JSON text as an opaque string with no parsing here, and returns an
        // empty string when unset.
        setStringData(context,QySPConfigConstant.USER_PERMISSION_RECORD, json);
    }

    public static String getPermissionUserRecrod(Context context) {
        return getStringData(context, QySPConfigConstant.USER_PERMISSION_RECORD, "");
    }

    public static void setSdkFloatPosition(Context context,int position){
        setIntData(context,QySPConfigConstant.SDK_FLOAT_POSITION, position);
    }

    public static int getSdkFloatPosition(Context context) {
        // An unset position falls back to LEFT_BOTTOM (2), and stored values are not checked
        // against the 0 to 5 range.
        return getIntData(context, QySPConfigConstant.SDK_FLOAT_POSITION, QySPConfigConstant.SDK_FLOAT_POSITION_LEFT_BOTTOM);
    }
}
