// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onReConnecting();
    void onReConnected();
    void onDisconnect(int code, String info);
}
