/*
 * Holds one popup entry: a title, a balance text and a selection flag. The adapter reads the flag
 * to style the row, and the menu sets it on click.
 */
package com.zenrotor.sdkcore.ui.popup;

public class HuoPopupItem {

    String mTitle;
    String mBalance;
    /**
     * Items start unselected. Nothing here limits selection to one item; the menu does that by
     * clearing every flag first.
     */
    boolean isSelect = false;

    public HuoPopupItem(String title, String balance) {
        mTitle = title;
        mBalance = balance;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmBalance() {
        return mBalance;
    }

    public void setmBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "HuoPopupItem{" +
                "mTitle='" + mTitle + '\'' +
                ", mBalance='" + mBalance + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
