/*
 * Result of SDK initialisation: success, or a failure with a message.
 */
package cn.tellevel.qysdk.listener;

public interface InitListener {
    void onSuccess();

    void onFailed(String message);
}
