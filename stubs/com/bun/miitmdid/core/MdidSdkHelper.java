// Stand-in for the OAID SDK; not the real SDK. It derives the ids from the device's ANDROID_ID,
// and gives all-zero ids when there is none.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    private static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final boolean supported = !TextUtils.isEmpty(androidId);
        listener.OnSupport(supported, new IdSupplier() {
            @Override
            public String getOAID() {
                return id("oaid");
            }

            @Override
            public String getVAID() {
                return id("vaid");
            }

            @Override
            public String getAAID() {
                return id("aaid");
            }

            @Override
            public boolean isSupported() {
                return supported;
            }

            private String id(String kind) {
                return supported ? UUID.nameUUIDFromBytes((kind + androidId).getBytes()).toString() : ZERO_ID;
            }
        });
        return supported ? 1008610 : 1008612;
    }
}
