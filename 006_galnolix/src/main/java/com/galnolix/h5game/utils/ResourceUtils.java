package com.galnolix.h5game.utils;

import android.content.Context;

/**
 * Every lookup searches the app's own package by name and type. When nothing of that type and name
 * exists it returns 0 rather than throwing, so check for 0 before using the id.
 */
public class ResourceUtils {
    /***
     * @param context
     * @param name    资源文件名
     * @return id
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /***
     * @param context
     * @param name    资源文件名
     * @return layout id
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /***
     * @param context
     * @param name    资源文件名
     * @return drawable id
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /***
     * @param context
     * @param name    资源文件名
     * @return string id
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /***
     * @param context
     * @param name    资源文件名
     * @return style id
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /***
     * @param context
     * @param name    资源文件名
     * @return color id
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
