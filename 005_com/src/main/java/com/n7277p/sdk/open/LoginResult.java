package com.n7277p.sdk.open;

/**
 * The gateway's answer to a login: its token and game uid for the channel uid. Only a successful
 * result is kept by N7277SDK.
 */
public class LoginResult {
    private final boolean suc;
    private final String token;
    private final String game_uid;
    private final String client_uid;

    public LoginResult(boolean suc, String token, String game_uid, String client_uid) {
        this.suc = suc;
        this.token = token;
        this.game_uid = game_uid;
        this.client_uid = client_uid;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getToken() {
        return token;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public String getClient_uid() {
        return client_uid;
    }

    @Override
    public String toString() {
        return "LoginResult{suc=" + suc + ", game_uid='" + game_uid + "', client_uid='" + client_uid + "'}";
    }
}
