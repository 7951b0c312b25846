/*
 * Callbacks for friend-list changes: added or removed users, incoming add requests and profile
 * updates.
 */
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMSNSChangeInfo;

import java.util.List;

/**
 * Each callback receives a List, so one call can cover several users.
 */
public interface TIMFriendshipListener {
    // 好友列表有增加
    public void onAddFriends(List<String> users);

    // 好友列表有删除
    public void onDelFriends(List<String> identifiers);

    // 加好友请求
    public void onAddFriendReqs(List<TIMFriendPendencyInfo> reqs);

    // 好友资料有更新
    public void onFriendProfileUpdate(List<TIMSNSChangeInfo> profiles);
}
