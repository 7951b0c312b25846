/*
 * Holds an image path, a sort value and a game id, with getters only and no setters.
 */
package com.galnolix.lib.hezi.data;

public class SplashBean {
    String image_path;
    String sort;
    String game_id;

    public String getGame_id() {
        return game_id;
    }


    public String getImage_path() {
        return image_path;
    }

    public String getSort() {
        return sort;
    }



}
