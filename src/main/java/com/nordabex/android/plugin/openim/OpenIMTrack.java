/*
 * Reports page-view tracking for one titled page. onResume stamps the enter time and queues an
 * add-track report; onPause takes the time since then and queues a duration report. Both reports
 * run on the SDK's worker pool, and nothing is reported while the title is null or empty.
 */
package com.nordabex.android.plugin.openim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.utility.YWTrackUtil;

public class OpenIMTrack {

    private String mTitle, mURL;
    private long mEnterTime, mLeaveTime;

    public OpenIMTrack() {}

    public OpenIMTrack(String title, String url) {
        setTrackTitleAndUrl(title, url);
    }

    public void setTrackTitleAndUrl(String title, String url) {
        mTitle = title;
        mURL = url;
    }

    public void updateExtraInfo(String userId, String appIMSDK) {
        YWTrackUtil.updateExtraInfo(userId, appIMSDK, null);
    }

    public void onResume() {
        if (!TextUtils.isEmpty(mTitle)) {
            mEnterTime = System.currentTimeMillis();
            // The runnable reads title and URL when it runs, so a later setTrackTitleAndUrl can
            // change what an earlier queued report sends.
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                public void run() {
                    YWTrackUtil.addTrack(mTitle, mURL, null);
                }
            });
        }
    }

    public void onPause() {
        if (!TextUtils.isEmpty(mTitle)) {
            mLeaveTime = System.currentTimeMillis();
            // Entering at 1000 ms and leaving at 4500 ms gives 3500 ms. If onResume never ran with
            // a title, mEnterTime is 0 and the duration equals the current epoch time.
            final long duration = mLeaveTime - mEnterTime;
            // The duration is captured as a final local, so the runnable sends the value computed
            // now, unlike the fields read in onResume.
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                public void run() {
                    YWTrackUtil.reportTrackTime(duration, null);
                }
            });
        }
    }

}
