// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// Holds the game's notifiers; the core and the channel adapters answer through them.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static final QuickSDK INSTANCE = new QuickSDK();
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private ExitNotifier exitNotifier;
    private PayNotifier payNotifier;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is ignored in this stub, while QuickSDK's own setIsLandScape sets the screen
     * orientation that its login and pay screens use.
     */
    public QuickSDK setIsLandScape(boolean landScape) {
        return this;
    }

    /** True when the channel shows its own exit dialog. */
    public boolean isShowExitDialog() {
        return Channel.sdkAdapter() != null && Channel.sdkAdapter().isShowExitDialog();
    }

    public QuickSDK setInitNotifier(InitNotifier n) { initNotifier = n; return this; }
    public InitNotifier getInitNotifier() { return initNotifier; }
    public QuickSDK setLoginNotifier(LoginNotifier n) { loginNotifier = n; return this; }
    public LoginNotifier getLoginNotifier() { return loginNotifier; }
    public QuickSDK setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; return this; }
    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; return this; }
    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
    public QuickSDK setExitNotifier(ExitNotifier n) { exitNotifier = n; return this; }
    public ExitNotifier getExitNotifier() { return exitNotifier; }
    public QuickSDK setPayNotifier(PayNotifier n) { payNotifier = n; return this; }
    public PayNotifier getPayNotifier() { return payNotifier; }
}
