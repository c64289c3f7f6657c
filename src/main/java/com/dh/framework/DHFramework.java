/*
 * Gives the whole SDK one shared Conf built from the application's manifest meta-data. The Conf is
 * built on the first getConf call and handed back unchanged on every later call.
 */
package com.dh.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dh.logsdk.log.Log;

/**
 * The config is the application's manifest meta-data, read once and kept.
 */
public class DHFramework {

    private static final DHFramework INSTANCE = new DHFramework();
    private Conf conf;

    public static DHFramework getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls build only one Conf.
     */
    public synchronized Conf getConf(Context context) {
        if (conf == null) {
            Bundle data = null;
            try {
                data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("no application info: " + e);
            }
            // ApplicationInfo.metaData is null when the manifest declares no meta-data, and a
            // failed lookup also leaves it null. In both cases DATA becomes an empty Bundle, so
            // DATA is never null and lookups fall back to their defaults.
            conf = new Conf(data != null ? data : new Bundle());
        }
        return conf;
    }

    public static class Conf {
        public final Bundle DATA;

        Conf(Bundle data) {
            DATA = data;
        }
    }
}
