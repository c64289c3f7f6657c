/*
 * Process-wide singleton that holds the SDK configuration object. uploadAppStartEvent only logs
 * the type together with a value read from CacheManager, so CacheManager.init must have run first
 * or that read throws.
 */
package com.dh.platform;

import android.content.Context;

import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;

public class DHPlatform {

    private static final DHPlatform INSTANCE = new DHPlatform();
    private final DHSDKCfg sdkCfg = new DHSDKCfg();

    public static DHPlatform getInstance() {
        return INSTANCE;
    }

    public DHSDKCfg getSDKCfg() {
        return sdkCfg;
    }

    public static void uploadAppStartEvent(int type, Context context) {
        Log.d("app start event: type=" + type + ", oaid=" + CacheManager.getString("dev_oaid"));
    }
}
