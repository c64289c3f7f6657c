/*
 * Base for asynchronous request results typed by T. It carries the activity so that subclasses can
 * update its views from onSuccess or onFailure.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;

public abstract class RequestCallback<T> {

    protected final Activity activity;

    public RequestCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int errorCode, String errorMsg);
}
