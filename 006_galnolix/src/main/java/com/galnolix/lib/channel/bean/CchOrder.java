/*
 * Holds one order's data in plain package-private fields with unchecked getters and setters, so
 * any String field may be null. SDKLingWan.pay reads amount, cp_order_sn, props_name and
 * product_id from it; the other fields are not read there.
 */
package com.galnolix.lib.channel.bean;

public class CchOrder {

    /**
     * Read by SDKLingWan.pay as hundredths of a yuan: it is parsed with Float.parseFloat and
     * divided by 100, so "1200" becomes 12.0. It must be numeric, or that parse throws.
     */
    String amount;
    String callbackUrl;
    /**
     * SDKLingWan.pay sends this as both the SDK's CP order id and its ext pass-through value.
     */
    String cp_order_sn;
    String game_appid;
    String product_id;
    /**
     * Sent as both the product name and the product description.
     */
    String props_name;
    String role_id;
    /**
     * Unlike the other role fields this is an int, so an unset value reads as 0 rather than null.
     */
    int role_level;
    String role_name;
    String server_id;
    String server_name;
    String sign;
    String timestamp;
    String user_id;

    public String getAmount() {
        return amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getGame_appid() {
        return game_appid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProps_name() {
        return props_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public int getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCp_order_sn(String cp_order_sn) {
        this.cp_order_sn = cp_order_sn;
    }

    public void setGame_appid(String game_appid) {
        this.game_appid = game_appid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProps_name(String props_name) {
        this.props_name = props_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
