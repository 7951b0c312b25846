/*
 * Result of an exit request: success, or a failure with a message.
 */
package cn.tellevel.qysdk.listener;

public interface ExitListener {
    void onSuccess();

    void onFailed(String message);
}
