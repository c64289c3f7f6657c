/*
 * Looks up resource ids by name and type in the app's own package, returning 0 for unknown names.
 * init keeps the application context, so lookups do not depend on any one activity.
 */
package com.obbedex.services.activity;

import android.content.Context;

public class ResourceUtil {

    private static Context context;

    static void init(Context context) {
        ResourceUtil.context = context.getApplicationContext();
    }

    public static int getId(String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
