// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim;

import android.content.res.Resources;

public class YWChannel {

    private static Resources sResources;
    private static String sPackageName;

    public static void setResourcesAndPackageName(Resources resources, String packageName) {
        sResources = resources;
        sPackageName = packageName;
    }

    public static Resources getResources() {
        return sResources;
    }

    public static String getPackageName() {
        return sPackageName;
    }
}
