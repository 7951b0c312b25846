/*
 * Wraps a count and a list of repayment options. toString prints both, showing the list through
 * each bean's own toString.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

public class CreditRepayTypeList {

    /**
     * Stored as received; nothing here checks it against list.size().
     */
    private int count;
    private List<CreditRepayTypeBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CreditRepayTypeBean> getList() {
        return list;
    }

    public void setList(List<CreditRepayTypeBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CreditRepayTypeList{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }
}
