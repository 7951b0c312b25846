// Stands in for the OAID library (device advertising id), repackaged into the SDK's package.
// register() would ask the vendor's OAID service; this host has none, so the OAID stays empty,
// as on a device without one.
package com.n7277p.sdk.utils.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {
    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
