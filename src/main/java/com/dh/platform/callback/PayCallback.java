/*
 * Reports an order either as a created order result, or as an error number with a message.
 */
package com.dh.platform.callback;

import com.dh.platform.entities.DHPlatformOrderResult;

public interface PayCallback {
    void onResult(DHPlatformOrderResult result);

    void onFailed(int errorno, String errorMsg);
}
