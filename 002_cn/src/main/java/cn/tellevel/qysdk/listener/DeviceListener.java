/*
 * Answer to an asynchronous OAID lookup: the id, or an exception and message.
 */
package cn.tellevel.qysdk.listener;

public interface DeviceListener {
    void onSuccess(String oaid);

    void onFailed(Exception e, String msg);
}
