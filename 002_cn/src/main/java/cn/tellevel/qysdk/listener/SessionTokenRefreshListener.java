/*
 * Callback contract that receives a game user ID and an access token.
 */
package cn.tellevel.qysdk.listener;

public interface SessionTokenRefreshListener {
    void refreshSessionToken(String gameUserID, String accessToken);
}
