/*
 * Keeps a static list of observers and, on init, calls each one's init in registration order.
 */
package com.dh.framework.manager;

import android.content.Context;

import com.dh.logsdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class InitManager {

    /**
     * Unsynchronized list that keeps duplicates, so an observer registered twice is initialized
     * twice.
     */
    private static final List<CacheManager.Observer> OBSERVERS = new ArrayList<CacheManager.Observer>();

    public static void registerObserver(CacheManager.Observer observer) {
        OBSERVERS.add(observer);
    }

    public static void init(Context context) {
        // Registering a new observer while this loop runs throws ConcurrentModificationException.
        for (CacheManager.Observer observer : OBSERVERS) {
            Log.d("init type " + observer.initType());
            observer.init(context);
        }
    }
}
