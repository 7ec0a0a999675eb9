package com.nordabex.android.plugin.openim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, for trying the plug-in (see README); a plain mvn test does not run it. Each
 * request of the system property "params" (requests split by ';', fields by ',') goes to
 * StartActivity as its "params" extra, and an activity that a request starts is launched.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String request : System.getProperty("params", "").split(";")) {
            Intent intent = new Intent(app, StartActivity.class).putExtra("params", request.split(",", -1));
            Robolectric.buildActivity(StartActivity.class, intent).setup();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                Class<? extends Activity> activity = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(activity, started).setup();
            }
        }
    }
}
