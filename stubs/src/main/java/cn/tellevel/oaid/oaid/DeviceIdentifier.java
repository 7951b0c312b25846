// Stand-in for the OAID helper library (repackaged as cn.tellevel.oaid.oaid): synchronous device
// identifiers. The Android ID comes from Settings.Secure; the OAID is "" because this host has no
// identifier service (see DeviceID).
package cn.tellevel.oaid.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    /**
     * The library binds the maker's identifier service here; there is none to bind.
     */
    public static void register(Application application) {
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
