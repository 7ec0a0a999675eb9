// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle(0), logining(1), success(2), fail(3);

    private final int mValue;

    YWLoginState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
