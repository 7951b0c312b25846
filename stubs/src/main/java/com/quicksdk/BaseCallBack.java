// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
