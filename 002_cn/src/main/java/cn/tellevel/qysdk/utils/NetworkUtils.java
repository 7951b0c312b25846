/*
 * Returns a device IP address as text, either from the Wi-Fi connection or by scanning every
 * network interface. Any exception, including one thrown inside getWiFiIPAddress, yields
 * "Unavailable".
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {

    public static String getDeviceIPAddress(boolean useWifi, Context context) {
        try {
            String ip = "";
            if (useWifi) {
                ip = getWiFiIPAddress(context);
            }else {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                for (NetworkInterface nif : interfaces) {
                    List<InetAddress> addrs = Collections.list(nif.getInetAddresses());

                    for (InetAddress addr : addrs) {
                        if (!addr.isLoopbackAddress()) {
                            ip = addr.getHostAddress();
                        }
                    }
                }
            }
            return ip;
        } catch (Exception e) {
            FLogUtils.getInstance().e("getDeviceIPAddress error", e);
        }
        return "Unavailable";
    }

    public static String getWiFiIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        // Formatter turns the int address from WifiManager into dotted-quad text.
        return Formatter.formatIpAddress(ipAddress);
    }


}
