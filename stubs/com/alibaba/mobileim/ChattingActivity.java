// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;

/** The chat screen: the contact, and an input that the bound chat-page advice may prefill. */
public class ChattingActivity extends Activity implements Pointcut {

    static final String EXTRA_SERVICE_ID = "serviceId";
    static final String EXTRA_GROUP_ID = "groupId";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contact = getIntent().getStringExtra(EXTRA_SERVICE_ID) + " group "
                + getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        YWConversation conversation = new YWConversation(contact);
        String message = null;
        Class<?> adviceClass = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT);
        if (adviceClass != null) {
            try {
                IMChattingPageOperateion operation = (IMChattingPageOperateion)
                        adviceClass.getConstructor(Pointcut.class).newInstance(this);
                message = operation.messageToSendWhenOpenChatting(null, conversation);
            } catch (ReflectiveOperationException e) {
                Log.e("YWSDK", "chat page advice", e);
            }
        }
        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setText(conversation.getConversationId());
        EditText input = new EditText(this);
        input.setId(android.R.id.input);
        input.setText(message);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(input);
        setContentView(layout);
        Log.i("YWSDK", "chat with " + conversation.getConversationId() + " input=" + message);
    }
}
