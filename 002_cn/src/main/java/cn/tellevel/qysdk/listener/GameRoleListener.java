/*
 * Result of reporting a game role: success, or a failure with a message.
 */
package cn.tellevel.qysdk.listener;

public interface GameRoleListener {
    void onSuccess();

    void onFailed(String message);
}
