/*
 * Immutable uid and token pair handed to LoginCallback.onResult; it exposes no getters.
 */
package com.dh.platform.entities;

public class DHPlatformLoginResult {

    private final String uid;
    private final String token;

    public DHPlatformLoginResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}
