// Stand-in for the yofun channel SDK's listener; not the real SDK.
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public interface HubAction {
    void onInit(int code, String msg);

    void onLogin(int code, String msg, UserInfo result);

    void onPay(int code, String msg, PayInfo info);

    void onLogout(int code);

    void onSplash();

    void onQuit(boolean ret);

    void onIsShowingSdkUi(boolean bShowing);
}
