/*
 * Channel splash screen that runs the DHSDKHelper onCreate hook before the base onCreate. In
 * onProcess it holds back the base splash flow until the channel SDK reports that init succeeded.
 */
package com.dh.platform.channel.yofun;

import android.os.Bundle;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;

public class SplashActivity extends com.dh.platform.widget.SplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DHSDKHelper.doOnCreate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onProcess() {
        DHPlatform2yofun.getInstance().setup(this, new IDHSDKCallback() {
            @Override
            public void onDHSDKResult(int cbType, int code, String result) {
                // Only success codes do anything: init success (type 0) continues the base splash,
                // and exit success (type 3) kills the process. Failures are ignored.
                if (code == 0) {
                    if (cbType == 0) {
                        SplashActivity.super.onProcess();
                    } else if (cbType == 3) {
                        SplashActivity.super.killProcess();
                    }
                }
            }
        });
    }
}
