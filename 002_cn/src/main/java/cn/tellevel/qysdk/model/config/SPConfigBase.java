/*
 * Static facade over SharedPreUtil that pins every typed read and write to one preference file, so
 * callers pass only a context, a key and a value or default.
 */
package cn.tellevel.qysdk.model.config;

import android.content.Context;

import cn.tellevel.qysdk.utils.SharedPreUtil;

public class SPConfigBase {

    /**
     * Used by all eight accessors; renaming it sends every read and write to a different file, and
     * values saved under the old name are no longer read.
     */
    public final static String SPNAME = "qy_pref";

    public static boolean getBooleanData(Context context , String key,boolean defValue){
        return SharedPreUtil.getBooleanData(context, SPNAME, key, defValue);
    }

    public static void  setBooleanData(Context context , String key,boolean value){
        SharedPreUtil.setBooleanData(context, SPNAME, key, value);
    }

    public static int getIntData(Context context , String key,int defValue) {
        return SharedPreUtil.getIntData(context, SPNAME, key, defValue);
    }

    public static void  setIntData(Context context , String key,int value){
        SharedPreUtil.setIntData(context, SPNAME, key, value);
    }

    public static long getLongData(Context context , String key,long defValue) {
        return SharedPreUtil.getLongData(context, SPNAME, key, defValue);
    }

    public static void  setLongData(Context context , String key,long value){
        SharedPreUtil.setLongData(context, SPNAME, key, value);
    }

    public static String getStringData(Context context , String key,String defValue) {
        return SharedPreUtil.getStringData(context, SPNAME, key, defValue);
    }

    public static void  setStringData(Context context , String key,String value){
        SharedPreUtil.setStringData(context, SPNAME, key, value);
    }



}
