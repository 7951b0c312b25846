package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

/**
 * Wraps a total count and the list of SelectAccountInfo entries. The count is stored separately,
 * so it need not equal list.size(). toString prints the list through each entry's own toString.
 */
public class SelectAccountInfoList {
    private int count;								//当前登录用户通行证总数量


    private List<SelectAccountInfo> list;				//当前登录用户通行证列表


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SelectAccountInfo> getList() {
        return list;
    }

    public void setList(List<SelectAccountInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SelectAccountInfoList{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }
}
