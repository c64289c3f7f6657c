/*
 * Contract a channel implementation fulfils for the game, covering init, login, pay, logout, exit
 * and destroy. Each operation reports through an IDHSDKCallback.
 */
package com.dh.platform;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;

public abstract class IDHPlatformUnion {

    public abstract String sdkVersion();

    public abstract IDHSDKCallback getDHSDKCallback();

    /**
     * Stores the callback that getDHSDKCallback later returns.
     */
    public abstract void setDHSDKCallback(IDHSDKCallback dhSDKCallback);

    public abstract void init(Activity activity, IDHSDKCallback dhSDKCallback);

    public abstract void login(Activity activity, IDHSDKCallback dhSDKCallback);

    public abstract void exit(Activity activity, IDHSDKCallback dhSDKCallback);

    /**
     * The pay info fixes product id, name and integer price, and may also carry the role.
     */
    public abstract void pay(Activity activity, DHPlatformPayInfo dhPayInfo, IDHSDKCallback dhSDKCallback);

    public abstract void logout(Activity activity, IDHSDKCallback dhSDKCallback);

    public abstract void onDestroy(Activity activity);

    /**
     * type names the reporting moment; the test passes "LOGIN_GAME" right after login.
     */
    public abstract void setGameUserInfo(Activity activity, String type, DHPlatformGameUserInfo gameUserInfo);
}
