// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static Application sApplication;
    private static String sAppKey;
    private static final Map<String, YWIMKit> sKits = new HashMap<>();

    public static synchronized void init(Application application, String appKey) {
        Log.i("YWSDK", "init appKey=" + appKey);
        sApplication = application;
        sAppKey = appKey;
    }

    public static synchronized String getAppKey() {
        return sAppKey;
    }

    /** The user's kit, the same one each time; null before init. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        if (sApplication == null) {
            return null;
        }
        YWIMKit kit = sKits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(sApplication, userId);
            sKits.put(userId, kit);
        }
        return kit;
    }
}
