// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.conversation;

public class YWConversation {

    private final String mConversationId;

    public YWConversation(String conversationId) {
        mConversationId = conversationId;
    }

    public String getConversationId() {
        return mConversationId;
    }
}
