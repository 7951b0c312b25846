/*
 * Payment result: the sdk and cp order ids with extras, a cancel, or a failure.
 */
package cn.tellevel.qysdk.listener;

public interface PayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String extras);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String message);
}
