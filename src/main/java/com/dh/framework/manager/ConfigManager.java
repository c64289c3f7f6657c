/*
 * Prepares the cache and then loads each module class named in the manifest meta-data.
 */
package com.dh.framework.manager;

import android.content.Context;

import com.dh.framework.DHFramework;
import com.dh.logsdk.log.Log;

public class ConfigManager {

    /**
     * Loads each class named in "dh_modules" (comma separated), which runs its static registration.
     */
    public static void initApp(Context context) {
        CacheManager.init(context);
        String modules = DHFramework.getInstance().getConf(context).DATA.getString("dh_modules", "");
        // An absent key gives an empty string, which splits into one empty element that the blank
        // check skips. For example, "a.B, ,c.D" loads a.B and c.D.
        for (String module : modules.split(",")) {
            if (module.trim().isEmpty()) {
                continue;
            }
            try {
                // Class.forName with one argument also initializes the class, which is what runs
                // its static block.
                Class.forName(module.trim());
            } catch (ClassNotFoundException e) {
                // A missing class is only logged, and the remaining modules still load.
                Log.e("module not found: " + module);
            }
        }
    }
}
