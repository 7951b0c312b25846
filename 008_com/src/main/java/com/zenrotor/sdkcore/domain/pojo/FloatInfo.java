/*
 * Public fields, filled from outside, describe the floating ball. toString joins them and prints
 * the children through the list's own toString.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

/**
 * @Description: 悬浮球用户信息类
 */
public class FloatInfo {
    public int show; //是否显示悬浮球
    public String img; //悬浮球图片
    public int is_new; //用户是否有新提醒
    public List<FloatItem> list; //子节点列表

    @Override
    public String toString() {
        return "FloatInfo{" +
                "show=" + show +
                ", img='" + img + '\'' +
                ", is_new=" + is_new +
                ", list=" + list +
                '}';
    }
}
