// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.login;

public enum YWPwdType {
    pwd
}
