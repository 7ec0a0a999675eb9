// Stand-in for the chat SDK, not the real SDK.
// Its login also stands in for the sign-in server: a non-empty password is accepted, an empty one
// refused.
package com.alibaba.mobileim;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore implements IYWLoginService {

    private final String mUserId;
    private volatile YWLoginState mLoginState = YWLoginState.idle;
    private final List<IYWConnectionListener> mListeners = new CopyOnWriteArrayList<>();

    YWIMCore(String userId) {
        mUserId = userId;
    }

    public String getLoginUserId() {
        return mUserId;
    }

    public YWLoginState getLoginState() {
        return mLoginState;
    }

    public IYWLoginService getLoginService() {
        return this;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        mListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        mListeners.remove(listener);
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        Log.i("YWSDK", "login " + param.mUserId + " appKey=" + YWAPI.getAppKey()
                + " serverType=" + param.mServerType + " pwdType=" + param.mPwdType);
        mLoginState = YWLoginState.logining;
        if (TextUtils.isEmpty(param.mPassword)) {
            mLoginState = YWLoginState.fail;
            Log.i("YWSDK", "login refused " + param.mUserId);
            callback.onError(1, "empty password");
        } else {
            mLoginState = YWLoginState.success;
            Log.i("YWSDK", "login success " + param.mUserId);
            callback.onSuccess();
        }
    }

    public void logout(IWxCallback callback) {
        Log.i("YWSDK", "logout " + mUserId);
        mLoginState = YWLoginState.idle;
        for (IYWConnectionListener listener : mListeners) {
            listener.onDisconnect(0, "logout");
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
