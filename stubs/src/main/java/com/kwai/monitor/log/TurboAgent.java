// Stand-in for the Kuaishou (快手) Turbo report SDK (outside code, no registry serves it). Nothing
// is sent anywhere: each event after init is recorded in order.
package com.kwai.monitor.log;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    public static final List<String> events = new ArrayList<>();
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        events.add("init:" + turboConfig.appId + ":" + turboConfig.appChannel);
    }

    public static void onRegister() {
        if (config != null) events.add("register");
    }

    public static void onPay(double money) {
        if (config != null) events.add("pay:" + money);
    }
}
