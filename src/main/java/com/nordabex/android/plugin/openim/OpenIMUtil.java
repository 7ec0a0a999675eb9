/*
 * Holds the plugin's single IM session in static fields and one shared instance. initApp loads the
 * app key and debug flag from shared preferences, binds the chat-page hook and initialises the SDK
 * once. gotoCustomerService and ensureLogin both log a user in through an IMWrapper.
 * gotoCustomerService opens the customer-service chat only when the user is already logged in;
 * otherwise it starts an SDK login and returns false. mLogining refuses overlapping logins and is
 * cleared by each callback's success and error paths, by the early exits in login, and by logout.
 */
package com.nordabex.android.plugin.openim;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.util.SysUtil;

public class OpenIMUtil {

    /**
     * This default is replaced in initApp by the "appkey" preference when one is stored.
     */
    private static String APP_KEY = "23277683";
    private static boolean DEBUG = false;

    /**
     * This is set once YWAPI.init has run, so ensureInit never initialises twice.
     */
    private static boolean FLAG_INIT = false;

    private static final OpenIMUtil sInstance = new OpenIMUtil();

    private String mServiceName;
    private int mGroupId;

    /**
     * IMKit is the working wrapper; the IMCore stub returns false from init, so login would stop
     * there.
     */
    private IMWrapper mIMWrapper = new IMKit();
    private boolean mLogining = false;

    private String mHelloMessage;
    private String mUserId;

    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();
    /**
     * This callback receives every real SDK login. On success it starts tracking for the last user
     * passed to login and clears mLogining, but it never opens a chat.
     */
    private IWxCallback mWxCallbackDummy = new IWxCallback() {
        public void onSuccess(Object... result) {
            log("onSuccessDummy " + result);
            YWTrackUtil.init(mUserId, APP_KEY, null);
            mLogining = false;
        }
        public void onProgress(int progress) {
            log("onProgressDummy " + progress);
        }
        public void onError(int code, String info) {
            log("onErrorDummy " + code + " " + info);
            mLogining = false;
        }
    };
    /**
     * Only login calls this directly, when the SDK already reports success. It then opens the
     * service chat using the fields gotoCustomerService stored just before.
     */
    private IWxCallback mWxCallback = new IWxCallback() {
        public void onSuccess(Object... result) {
            log("onSuccess " + result);
            YWTrackUtil.init(mUserId, APP_KEY, null);
            gotoService(mServiceName, mGroupId);
            mLogining = false;
        }
        public void onError(int code, String info) {
            log("onError " + code + " " + info);
            mLogining = false;
        }
        public void onProgress(int progress) {
            log("onProgress " + progress);
        }
    };

    public static void initApp(Application app) {
        SysUtil.setApplication(app);
        // Setup is skipped in the SDK's TCMS service process, so only app processes bind the hook,
        // read preferences and initialise the SDK.
        if (!SysUtil.isTCMSServiceProcess(app)) {
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingPageOperation.class);
            // MODE_MULTI_PROCESS lets values written by another process be seen here.
            SharedPreferences sp = app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
            APP_KEY = sp.getString("appkey", APP_KEY);
            DEBUG = sp.getBoolean("debug", DEBUG);
            if (DEBUG) {
                log("appkey=" + APP_KEY);
            }
            ensureInit();
        }
    }

    private static void ensureInit() {
        // If SysUtil.sApp was never set, nothing happens and FLAG_INIT stays false, so a later
        // call can retry.
        if (!FLAG_INIT && SysUtil.sApp != null) {
            YWAPI.init((Application) SysUtil.sApp, APP_KEY);
            FLAG_INIT = true;
        }
    }

    public static OpenIMUtil getInstance() {
        return sInstance;
    }

    public String getHelloMessage() {
        return mHelloMessage;
    }

    /**
     * Service name, group and greeting are stored first because the success callback and
     * ChattingPageOperation read them later. This returns true only when the user was already
     * logged in and the chat was opened.
     */
    public boolean gotoCustomerService(String userId, String password,
            String serviceName, int groupId, String hello) {
        mServiceName = serviceName;
        mGroupId = groupId;
        mHelloMessage = hello;
        return login(userId, password, mWxCallback);
    }

    public void ensureLogin(String userId, String password) {
        // The result is dropped; a fresh login is reported only through mWxCallbackDummy's log
        // lines.
        login(userId, password, mWxCallbackDummy);
    }

    /**
     * Returns false for an empty userId, a login already in progress, a wrapper that fails to
     * init, or an SDK that is already logging in. For example, mWxCallback with any other
     * non-success state starts an SDK login and returns false.
     */
    private boolean login(String userId, String password, IWxCallback callback) {
        if (!TextUtils.isEmpty(userId)) {
            log("try login " + userId);
            if (mLogining) {
                log("try login return logining");
            } else if (!mIMWrapper.init(userId)) {
                log("try login return mIMWrapper.init error");
            } else {
                mLogining = true;
                YWIMCore imCore = mIMWrapper.getIMCore();
                YWLoginState loginState = imCore.getLoginState();
                log("try login state " + loginState.getValue());
                // SDK is already logging in with no callback of ours, so this returns false and
                // clears mLogining, or no later login could start.
                if (loginState == YWLoginState.logining) {
                    log("try login state return YWLoginState.logining");
                    mLogining = false;
                } else if (loginState == YWLoginState.success){
                    mUserId = userId;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    mLogining = false;
                    return true;
                } else {
                    // A fresh login always reports to mWxCallbackDummy whatever callback was
                    // passed, so only ensureLogin gets true here.
                    boolean result = true;
                    if (callback != mWxCallbackDummy) {
                        result = false;
                    }

                    // 失败或者已被挤下线
                    // Removing before adding stops the same listener from being registered twice
                    // across repeated logins.
                    imCore.removeConnectionListener(mYWConnectionListenerImpl);
                    imCore.addConnectionListener(mYWConnectionListenerImpl);
                    YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
                    // An empty key switches the parameters to server type 0 with a plain password
                    // type.
                    if (TextUtils.isEmpty(APP_KEY)) {
                        loginParam.setServerType(0);
                        loginParam.setPwdType(YWPwdType.pwd);
                    }
                    IYWLoginService loginService = imCore.getLoginService();
                    // This is set before the asynchronous login, so the dummy callback's tracking
                    // init uses this user.
                    mUserId = userId;
                    log("try login loginService.login");
                    loginService.login(loginParam, mWxCallbackDummy);
                    return result;
                }
            }
        }
        return false;
    }

    /**
     * The user and the in-progress flag are cleared even when no core exists, so logout also
     * resets a stuck mLogining.
     */
    public void logout() {
        if (mIMWrapper != null) {
            YWIMCore imCore = mIMWrapper.getIMCore();
            if (imCore != null) {
                imCore.logout(null);
            }
        }
        mUserId = null;
        mLogining = false;
    }

    private void gotoService(String serviceId, int groupId) {
        log("gotoService");
        EServiceContact serviceContact = new EServiceContact(serviceId, groupId);
        Intent intent = mIMWrapper.getChattingActivityIntent(serviceContact);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SysUtil.sApp.startActivity(intent);
    }

    /**
     * Messages are printed only when DEBUG is on, from its default or the "debug" preference.
     */
    private static void log(String message) {
        if (DEBUG) {
            Log.d("openimx", "devx openimx: " + message);
        }
    }

    /**
     * This only logs connection changes; it is registered afresh on each SDK login.
     */
    private class YWConnectionListenerImpl implements IYWConnectionListener {
        public void onReConnecting() {
            log("onReConnecting");
        }
        public void onReConnected() {
            log("onReConnected");
        }
        public void onDisconnect(int code, String info) {
            log("onDisconnect " + code + " " + info);
        }
    }

    private interface IMWrapper {
        boolean init(String userId);
        YWIMCore getIMCore();
        Intent getChattingActivityIntent(EServiceContact serviceContact);
    }

    /**
     * A stub whose init always returns false; it is not the wrapper assigned to mIMWrapper.
     */
    @Deprecated
    static class IMCore implements IMWrapper {
        public boolean init(String userId) {
            return false;
        }
        public YWIMCore getIMCore() {
            return null;
        }
        public Intent getChattingActivityIntent(EServiceContact serviceContact) {
            return null;
        }
    }

    static class IMKit implements IMWrapper {
        private YWIMKit mIMKit;
        public boolean init(String userId) {
            // The kit is reused while it belongs to the same user, and a different userId fetches
            // a new one. userId is non-empty here because login checks it first.
            if (mIMKit == null || !userId.equals(mIMKit.getIMCore().getLoginUserId())) {
                mIMKit = YWAPI.getIMKitInstance(userId, APP_KEY);
            }
            return mIMKit != null;
        }
        public YWIMCore getIMCore() {
            return mIMKit == null ? null : mIMKit.getIMCore();
        }
        public Intent getChattingActivityIntent(EServiceContact serviceContact) {
            // This assumes init succeeded, since mIMKit is otherwise null.
            return mIMKit.getChattingActivityIntent(serviceContact);
        }
    }

}
