// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.conversation;

/** A customer-service account and the group of its staff that is to answer. */
public class EServiceContact {

    private final String mServiceId;
    private final int mGroupId;

    public EServiceContact(String serviceId, int groupId) {
        mServiceId = serviceId;
        mGroupId = groupId;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public int getGroupId() {
        return mGroupId;
    }
}
