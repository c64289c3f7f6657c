/*
 * Launcher activity that forwards to the game's real main activity and then closes itself.
 * onProcess is protected, so a subclass can override it to do work before forwarding.
 */
package com.dh.platform.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.dh.framework.DHFramework;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onProcess();
    }

    /**
     * Opens the game's main activity, named by "dh_main_activity", and leaves the splash.
     */
    protected void onProcess() {
        // There is no default here, so the key must be present; the class name is resolved inside
        // this app's package.
        String mainActivity = DHFramework.getInstance().getConf(this).DATA.getString("dh_main_activity");
        startActivity(new Intent().setClassName(this, mainActivity));
        finish();
    }

    protected void killProcess() {
        finish();
        // finish alone would leave the process running; killing our own pid ends it immediately.
        Process.killProcess(Process.myPid());
    }
}
