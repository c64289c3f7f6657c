/*
 * Application subclass that calls the base attach, installs MultiDex only if the framework config
 * enables it, and then runs the app-level config init.
 */
package com.dh.platform.channel.yofun;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.dh.framework.DHFramework;
import com.dh.framework.manager.ConfigManager;
import com.netease.yofun.external.BaseApplication;

public class Application extends BaseApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // install MultiDex only when enabled in the config
        if (DHFramework.getInstance().getConf(base).DATA.getBoolean("dh_multidex")) {
            MultiDex.install(base);
        }
        ConfigManager.initApp(base);
    }
}
