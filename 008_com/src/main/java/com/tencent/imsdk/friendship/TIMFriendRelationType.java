/*
 * Int codes for the direction of a friend relationship: none, one-way on either side, or mutual.
 */
package com.tencent.imsdk.friendship;

/**
 * A plain constant holder rather than an enum, so the values are compared as ints.
 */
public class TIMFriendRelationType {

    /**
     * 不是好友
     */
    public static final int TIM_FRIEND_RELATION_TYPE_NONE = 0;

    /**
     * 我方单向关系，对方还不是我的好友
     */
    public static final int TIM_FRIEND_RELATION_TYPE_MY_UNI = 1;

    /**
     * 对方单向关系，我方还不是对方好友
     */
    public static final int TIM_FRIEND_RELATION_TYPE_OTHER_UNI = 2;

    /**
     * 双向好友
     */
    public static final int TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;
}
