// Stand-in for the yofun channel SDK's application class; not the real SDK.
package com.netease.yofun.external;

import android.app.Application;

public class BaseApplication extends Application {
}
