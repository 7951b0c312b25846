/*
 * A serializable, read-only record of one pending friend request. It has getters only and no
 * constructor arguments, so nothing in this class assigns its fields. toString renders the fields
 * as an indented block.
 */
package com.tencent.imsdk.friendship;

import java.io.Serializable;

public class TIMFriendPendencyItem implements Serializable {

    private String identifier;

    private long addTime;

    private String addSource;

    private String addWording;

    private String nickname;

    private int type;

    public String getIdentifier() {
        return identifier;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAddSource() {
        return addSource;
    }

    public String getAddWording() {
        return addWording;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuffer resBuffer = new StringBuffer();
        // The three-tab indent lets this block nest inside TIMFriendPendencyResponse.toString.
        // Every value is wrapped in single quotes, including the numeric addTime and type.
        resBuffer.append("TIMFriendPendencyItem{\n\t\t\tidentifier='").append(identifier)
                .append("',\n\t\t\taddTime='").append(addTime)
                .append("',\n\t\t\taddSource='").append(addSource)
                .append("',\n\t\t\taddWording='").append(addWording)
                .append("',\n\t\t\tnickname='").append(nickname)
                .append("',\n\t\t\ttype='").append(type).append("'\n\t}");
        return resBuffer.toString();
    }
}
