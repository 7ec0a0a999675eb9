// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {

    private final Context mContext;
    private final YWIMCore mIMCore;

    YWIMKit(Context context, String userId) {
        mContext = context;
        mIMCore = new YWIMCore(userId);
    }

    public YWIMCore getIMCore() {
        return mIMCore;
    }

    /** Opens the chat screen with that service's group. */
    public Intent getChattingActivityIntent(EServiceContact contact) {
        return new Intent(mContext, ChattingActivity.class)
                .putExtra(ChattingActivity.EXTRA_SERVICE_ID, contact.getServiceId())
                .putExtra(ChattingActivity.EXTRA_GROUP_ID, contact.getGroupId());
    }
}
