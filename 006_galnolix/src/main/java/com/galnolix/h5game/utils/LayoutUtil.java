/*
 * Resolves Android resources by name rather than by generated R constants, and inflates layouts
 * from them. Name lookups go through getIdentifier, which answers 0 for an unknown name. The
 * string and layout helpers pass that id straight into getString or inflate.
 */
package com.galnolix.h5game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutUtil {

    /**
     * Searches the app's own package. An exception is logged as a warning and 0 is returned.
     */
    public static int getIdByName(String idName, String tp, Context ctx) {
        int resId = 0;
        try {
            resId = ctx.getResources().getIdentifier(idName, tp,
                    ctx.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(" TYPE:" + tp + "," + "RES:" + idName + " NOT FOUND!");
        }
        return resId;
    }

    public static String getStringByName(String strName, Context ctx) {
        int id = getIdByName(strName, "string", ctx);
        // An unknown name gives id 0, for which getString throws Resources.NotFoundException.
        return ctx.getString(id);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static View inflate(Activity activity, int layoutId) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // With a null root, the layout's root LayoutParams are not applied, and the caller must
        // attach the returned view itself.
        View view = inflater.inflate(layoutId, null);
        return view;
    }

    public static View inflate(Activity activity, String layoutName) {
        LayoutInflater inflater = activity.getLayoutInflater();
        int layoutId = getIdByName(layoutName, "layout", activity);
        View view = inflater.inflate(layoutId, null);
        return view;
    }

    public static View inflate(Context activity, int layoutId) {
        // The Context must be an Activity; otherwise this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) activity).getLayoutInflater();
        View view = inflater.inflate(layoutId, null);
        return view;
    }

    public static View inflate(Context activity, String layoutName) {
        LayoutInflater inflater = ((Activity) activity).getLayoutInflater();
        int layoutId = getIdByName(layoutName, "layout", activity);
        View view = inflater.inflate(layoutId, null);
        return view;
    }

    /**
     * Same lookup as the three-argument version, but in the package named by cls, and failures are
     * logged at info level.
     */
    public static int getIdByName(String idName, String tp, String cls,
                                   Context ctx) {
        int resId = 0;
        try {
            resId = ctx.getResources().getIdentifier(idName, tp,
                    cls);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(" TYPE:" + tp + "," + "RES:" + idName + " NOT FOUND!");
        }
        return resId;
    }

}
