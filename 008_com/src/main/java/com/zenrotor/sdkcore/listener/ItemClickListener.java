package com.zenrotor.sdkcore.listener;

/**
 * A click on a list item, by position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
