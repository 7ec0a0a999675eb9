// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class SysUtil {

    public static Context sApp;

    public static void setApplication(Application app) {
        sApp = app;
    }

    /** True only in a process whose name ends with ":TcmsService". */
    public static boolean isTCMSServiceProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName != null && info.processName.endsWith(":TcmsService");
                }
            }
        }
        return false;
    }
}
