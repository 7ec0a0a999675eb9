// Stand-in for the chat SDK, not the real SDK.
// It also stands in for the tracking server: each report is logged, and a given callback is told
// it succeeded.
package com.alibaba.mobileim.utility;

import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWTrackUtil {

    public static void init(String userId, String appKey, IWxCallback callback) {
        report("init " + userId + " " + appKey, callback);
    }

    public static void addTrack(String title, String url, IWxCallback callback) {
        report("addTrack " + title + " " + url, callback);
    }

    public static void reportTrackTime(long time, IWxCallback callback) {
        report("reportTrackTime " + time, callback);
    }

    public static void updateExtraInfo(String userId, String appIMSDK, IWxCallback callback) {
        report("updateExtraInfo " + userId + " " + appIMSDK, callback);
    }

    private static void report(String message, IWxCallback callback) {
        Log.i("YWTrack", message);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
