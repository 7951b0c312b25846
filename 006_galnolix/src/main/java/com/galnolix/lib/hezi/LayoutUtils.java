/*
 * Looks up resource ids by type and name in the app's package through Resources.getIdentifier;
 * each helper only fixes the type.
 */
package com.galnolix.lib.hezi;

import android.content.Context;

/**
 * Resource ids by name in the app's own package; 0 when there is none.
 */
public class LayoutUtils {

    /**
     * The order flips here: this method takes type then name, while getIdentifier takes name,
     * type, package.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getMipmap(Context context, String name) {
        return getIdByName(context, "mipmap", name);
    }

    public static int getDrawable(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }
}
