/*
 * Holds a batch of pending friend requests together with a sequence number, a timestamp and an
 * unread count. toString embeds the text of each item.
 */
package com.tencent.imsdk.friendship;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendPendencyResponse {

    private long seq;

    private long timestamp;

    private long unreadCnt;

    /**
     * The list starts empty, so getItems never returns null from this class and the toString loop
     * runs zero times when there are no requests. getItems returns the live list, so a caller's
     * changes affect this object.
     */
    private List<TIMFriendPendencyItem> items = new ArrayList<TIMFriendPendencyItem>();

    public long getSeq() {
        return seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUnreadCnt() {
        return unreadCnt;
    }

    public List<TIMFriendPendencyItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuffer resBuffer = new StringBuffer();
        StringBuffer buffer = new StringBuffer();
        // Items are appended back to back with no separator, and each item's own text closes its
        // block with a brace.
        for(TIMFriendPendencyItem item : items){
            buffer.append(item.toString());
        }
        resBuffer.append("TIMFriendPendencyResponse{\n\t\tseq='").append(seq)
                .append("',\n\t\ttimestamp='").append(timestamp)
                .append("',\n\t\tunreadCnt='").append(unreadCnt)
                .append("',\n\t\titems='").append(buffer.toString()).append("'\n}");
        return resBuffer.toString();
    }
}
