/*
 * Result of a logout request: success, or a failure with a message.
 */
package cn.tellevel.qysdk.listener;

public interface LogoutListener {
    void onSuccess();

    void onFailed(String message);
}
