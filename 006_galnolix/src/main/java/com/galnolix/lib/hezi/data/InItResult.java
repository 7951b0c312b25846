/*
 * Result type for NetApi.init, holding four String fields (name, app id, icon, image) and two
 * DatUpdate objects, dat_info and game_source_info, each with a getter and setter.
 */
package com.galnolix.lib.hezi.data;

public class InItResult {
    String game_name;
    String appId;
    String icon;
    String game_img;

    public String getAppId() {
        return appId;
    }

    public DatUpdate getDat_info() {
        return dat_info;
    }

    public String getGame_img() {
        return game_img;
    }

    public String getGame_name() {
        return game_name;
    }

    public DatUpdate getGame_source_info() {
        return game_source_info;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * This is an ordinary field even though it is declared after the getters; it stays null until
     * setDat_info fills it, so callers of getDat_info must allow for null.
     */
    DatUpdate dat_info;

    DatUpdate game_source_info;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDat_info(DatUpdate dat_info) {
        this.dat_info = dat_info;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_source_info(DatUpdate game_source_info) {
        this.game_source_info = game_source_info;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
