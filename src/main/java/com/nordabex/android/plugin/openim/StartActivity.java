/*
 * A screenless entry activity that passes the "params" string array from its intent to
 * Starter.start and finishes at once.
 */
package com.nordabex.android.plugin.openim;

import android.app.Activity;
import android.os.Bundle;

public class StartActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] params = getIntent().getStringArrayExtra("params");
        Starter.start(params);
        finish();
    }
}
