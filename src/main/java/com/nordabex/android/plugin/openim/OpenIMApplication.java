/*
 * Application start-up that points the IM SDK's channel at this package's resources, looks up one
 * string resource by name and discards the value, then initialises OpenIMUtil.
 */
package com.nordabex.android.plugin.openim;

import android.app.Application;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.utility.ResourceLoader;

public class OpenIMApplication extends Application {
    
    public void onCreate() {
        super.onCreate();

        String PACKAGE_NAME = "com.nordabex.android.plugin.openim";

        // This must come before the lookup below, which reads through YWChannel.getResources().
        YWChannel.setResourcesAndPackageName(getResources(), PACKAGE_NAME);

        int resId = ResourceLoader.getStringIdByName("aliwx_res_version");
        YWChannel.getResources().getString(resId);

        OpenIMUtil.initApp(this);
    }
    
}
