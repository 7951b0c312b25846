/*
 * Describes one entry with a name, an image, a link and an is_new number, set through setters and
 * printed by toString.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class FloatItem {

    private String name;
    private String img;
    private String url;
    /**
     * An int rather than a boolean: it is 0 until set, and nothing here limits it to 0 or 1.
     */
    private int is_new;

    public String getImg() {
        return img;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FloatItem{" +
                "name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", is_new=" + is_new +
                '}';
    }
}
