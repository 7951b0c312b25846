/*
 * Holds one purchase as strings. The game assigns the public fields directly. The private ones are
 * written through setters for user id, username, access token, pay type and channel type.
 * cp_platform, openkey, ch_pf, ch_pfkey, ch_token, ch_uid and platformId have getters only, so no
 * code in this class assigns them. username has a setter but no getter.
 */
package com.syvador.game.slsdk.model;

/**
 * 订单: the game fills the public fields; the SDK adds account, token and pay type before
 * /apiv3/app/order/create or /apiv3/app/order/getUrl.
 */
public class SLOrder {
    /**
     * All public fields start as null, and no getter substitutes a default, so a field the game
     * leaves unset is read back as null.
     */
    public String orderid;
    public String serverid;
    public String servername;
    public String productid;
    public String productname;
    public String productdesc;
    public String roleid;
    public String rolename;
    /**
     * amount is a string; this class checks neither its format nor its unit.
     */
    public String amount;
    public String orderext;
    public String notifyurl;
    private String userid;
    private String username;
    private String access_token;
    private String paytype;
    private String cp_platform;
    private String openkey;
    private String ch_pf;
    private String ch_pfkey;
    private String ch_channel_type;
    private String ch_token;
    private String ch_uid;
    private String platformId;

    public String getOrderid() {
        return orderid;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderext() {
        return orderext;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getCp_platform() {
        return cp_platform;
    }

    public String getOpenkey() {
        return openkey;
    }

    public String getCh_pf() {
        return ch_pf;
    }

    public String getCh_pfkey() {
        return ch_pfkey;
    }

    public String getCh_channel_type() {
        return ch_channel_type;
    }

    public void setCh_channel_type(String ch_channel_type) {
        this.ch_channel_type = ch_channel_type;
    }

    public String getCh_token() {
        return ch_token;
    }

    public String getCh_uid() {
        return ch_uid;
    }

    public String getPlatformId() {
        return platformId;
    }
}
