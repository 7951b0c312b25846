// Stand-in for the OAID helper library (repackaged as cn.tellevel.oaid.oaid): the asynchronous
// OAID lookup. An OAID comes from a phone maker's identifier service; this host has none, so the
// lookup answers with an error, as the library does on a device without such a service.
package cn.tellevel.oaid.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
