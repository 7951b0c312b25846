/*
 * Carries the settings for one sign-in provider: an int type, an app id and secret, a redirect URL
 * string and an int show value. All of them are set and read through plain accessors with no
 * validation.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class OauthInfo {
    private int type;
    private String app_id;
    private String app_secret;
    private String redirect_url;
    private int show;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public int getShow() {
        return show;
    }

    public int getType() {
        return type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all five fields, with strings wrapped in single quotes and a null one printed as
        // 'null', so a new instance gives OauthInfo{type=0, app_id='null', app_secret='null',
        // redirect_url='null', show=0}.
        return "OauthInfo{" +
                "type=" + type +
                ", app_id='" + app_id + '\'' +
                ", app_secret='" + app_secret + '\'' +
                ", redirect_url='" + redirect_url + '\'' +
                ", show=" + show +
                '}';
    }
}
