/*
 * Holds one recycle configuration entry as a plain mutable bean: a numeric id, an activity icon
 * string and an H5 page URL, with getters, setters and a toString that prints all three fields.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * @Description : 回收配置项
 ************************************/
public class Game_Recycle_Info {
    /**
     * The fields are package-private and have no initial values, so an unset id reads 0 and unset
     * strings read null, which toString prints as the text "null".
     */
    int id;
    String activity_icon;
    String h5_url;

    @Override
    public String toString() {
        return "Game_Recycle_Info{" +
                "id=" + id +
                ", activity_icon='" + activity_icon + '\'' +
                ", h5_url='" + h5_url + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivity_icon() {
        return activity_icon;
    }

    public void setActivity_icon(String activity_icon) {
        this.activity_icon = activity_icon;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
