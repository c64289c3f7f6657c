// Stand-in for the pay SDK's result callback; not the real SDK.
package com.obbedex.services.external.hex;

public interface PayCallback {
    void onResult(int resultCode, String resultMsg, String url);
}
