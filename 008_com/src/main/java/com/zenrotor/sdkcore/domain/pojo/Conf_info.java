/*
 * Holder for a client id, server secret and client token. Each one is a string read and written
 * only through its own getter and setter, with no validation, defaults or checks for null.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class Conf_info {

    private String client_id;
    private String server_secret;
    private String client_token;
    public String getClient_id() {
        return client_id;
    }
    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
    public String getServer_secret() {
        return server_secret;
    }
    public void setServer_secret(String server_secret) {
        this.server_secret = server_secret;
    }
    public String getClient_token() {
        return client_token;
    }
    public void setClient_token(String client_token) {
        this.client_token = client_token;
    }


}
