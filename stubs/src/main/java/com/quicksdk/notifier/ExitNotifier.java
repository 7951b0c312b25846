// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
