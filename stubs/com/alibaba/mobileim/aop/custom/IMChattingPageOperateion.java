// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

/** Advice for the chat page; subclasses override what they change. */
public class IMChattingPageOperateion {

    protected final Pointcut mPointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        mPointcut = pointcut;
    }

    /** The text put into the input when the chat opens; none unless overridden. */
    public String messageToSendWhenOpenChatting(Fragment chattingFragment, YWConversation conversation) {
        return null;
    }
}
