/*
 * Supplies the text the chat screen sends automatically when a conversation opens, taken from the
 * greeting stored on the shared OpenIMUtil instance.
 */
package com.nordabex.android.plugin.openim;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;

public class ChattingPageOperation extends IMChattingPageOperateion {

    public ChattingPageOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
	public String messageToSendWhenOpenChatting(Fragment chattingFragment, YWConversation conversation) {
        // This is null until gotoCustomerService stores a greeting.
        return OpenIMUtil.getInstance().getHelloMessage();
	}    
    
}
