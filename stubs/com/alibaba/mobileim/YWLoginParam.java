// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWPwdType;

public class YWLoginParam {

    final String mUserId;
    final String mPassword;
    int mServerType = 1;
    YWPwdType mPwdType;

    private YWLoginParam(String userId, String password) {
        mUserId = userId;
        mPassword = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public void setServerType(int serverType) {
        mServerType = serverType;
    }

    public void setPwdType(YWPwdType pwdType) {
        mPwdType = pwdType;
    }
}
