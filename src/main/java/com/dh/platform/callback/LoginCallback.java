/*
 * Reports a login either as a result holding uid and token, or as an error number with a message.
 */
package com.dh.platform.callback;

import com.dh.platform.entities.DHPlatformLoginResult;

public interface LoginCallback {
    void onResult(DHPlatformLoginResult result);

    void onFailed(int errorno, String errorMsg);
}
