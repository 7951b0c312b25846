/*
 * An immutable per-user result that offers getters only.
 */
package com.tencent.imsdk.friendship;

/**
 * 好友关系链操作的结果信息
 * 说明：代表某个用户的操作结果
 */
public class TIMFriendResult {
    /**
     * The strings default to empty rather than null, so the getters and toString give "" when
     * unset, and resultCode defaults to 0.
     */
    private String identifier = "";  // 用户id
    private int resultCode;          // 返回码
    private String resultInfo = "";  // 描述

    public String getIdentifier() {
        return identifier;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    @Override
    public String toString() {
        // Builds one line such as "
        // TIMFriendResult::::::::identifier=u1;resultCode=0;resultInfo=ok", with a leading space
        // and no trailing separator.
        StringBuffer str = new StringBuffer("");
        str.append(" TIMFriendResult");
        str.append("::::::::");
        str.append("identifier=");
        str.append(identifier);
        str.append(";");
        str.append("resultCode=");
        str.append(resultCode);
        str.append(";");
        str.append("resultInfo=");
        str.append(resultInfo);
        return str.toString();
    }
}
