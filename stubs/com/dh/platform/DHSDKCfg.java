// Stand-in for the DH server's login check and order creation; not the real server.
package com.dh.platform;

import android.app.Activity;

import com.dh.platform.callback.LoginCallback;
import com.dh.platform.callback.PayCallback;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.JsonObject;

import java.util.UUID;

public class DHSDKCfg {

    public void checkLogin(Activity activity, JsonObject params, LoginCallback callback) {
        String uid = params.has("uid") ? params.get("uid").getAsString() : "";
        String token = params.has("token") ? params.get("token").getAsString() : "";
        if (uid.isEmpty() || token.isEmpty()) {
            callback.onFailed(401, "empty uid or token");
        } else {
            callback.onResult(new DHPlatformLoginResult(uid, token));
        }
    }

    public void createOrder(Activity activity, DHPlatformPayInfo info, PayCallback callback) {
        if (info.getPrice() <= 0) {
            callback.onFailed(400, "invalid price: " + info.getPrice());
        } else {
            callback.onResult(new DHPlatformOrderResult(UUID.randomUUID().toString(), info.getProId(), info.getProName(), info.getPrice(), "http://localhost/dh/notify"));
        }
    }
}
