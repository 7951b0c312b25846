/*
 * Holds one shared chat state: the chat settings passed to initChat, the conversation from the
 * server, and an unread count that callers read and overwrite. initChatLoginConfig fetches
 * asynchronously, so getUnReadMsg returns the previous value until the answer arrives. logout
 * clears the conversation and the count but keeps the chat settings.
 */
package com.zenrotor.sdkcore.chat;

import android.text.TextUtils;

import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.pojo.ChatConversationInfo;
import com.zenrotor.sdkcore.domain.pojo.ChatInfo;

/**
 * The customer chat: after login it asks the server for the chat session and keeps its unread
 * message count, which the web pages read; opening the chat clears it.
 */
public class ChatManager {
    private static final ChatManager instance = new ChatManager();

    private ChatInfo chatInfo;
    private ChatConversationInfo conversation;
    private int unReadMsg;

    public static ChatManager getInstance() {
        return instance;
    }

    public void initChat(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void initChatLoginConfig() {
        // The false passed to the callback constructor is a flag of BaseServerCallback, whose
        // meaning is not shown here.
        NetworkApi.getInstance().chatInit().enqueue(new BaseServerCallback<ChatConversationInfo>(false) {
            @Override
            public void onSuccess(ChatConversationInfo result, String msg) {
                conversation = result;
                // A null answer or an empty unread value leaves the previous count in place; " 3 "
                // parses to 3 after trim, and non-numeric text sets 0.
                if (result != null && !TextUtils.isEmpty(result.getUnread_cnt())) {
                    try {
                        unReadMsg = Integer.parseInt(result.getUnread_cnt().trim());
                    } catch (NumberFormatException e) {
                        unReadMsg = 0;
                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
            }
        });
    }

    public int getUnReadMsg() {
        return unReadMsg;
    }

    public void updateUnReadMsg(int count) {
        // Stores the count as given, with no range check.
        unReadMsg = count;
    }

    public void logout() {
        conversation = null;
        unReadMsg = 0;
    }
}
