/*
 * Wraps one private SharedPreferences file as a static string store. init must run before
 * getString or put, because both use the preferences field.
 */
package com.dh.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheManager {

    /**
     * Modules implement this and register it with InitManager, which logs initType and then calls
     * init.
     */
    public interface Observer {
        int initType();

        void init(Context context);
    }

    private static SharedPreferences preferences;

    static void init(Context context) {
        preferences = context.getSharedPreferences("dh_cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, never null.
        return preferences.getString(key, "");
    }

    public static void put(String key, String value) {
        // apply writes to disk asynchronously, but the new value is readable in memory at once.
        preferences.edit().putString(key, value).apply();
    }
}
