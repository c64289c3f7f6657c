/*
 * Gives a game activity's onCreate one call that runs every init observer registered with
 * InitManager.
 */
package com.dh;

import android.app.Activity;

import com.dh.framework.manager.InitManager;

public class DHSDKHelper {

    public static void doOnCreate(Activity activity) {
        InitManager.init(activity);
    }
}
