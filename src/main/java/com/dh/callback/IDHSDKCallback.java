/*
 * Single callback through which the SDK reports an operation's type, code and result text to the
 * game.
 */
package com.dh.callback;

public interface IDHSDKCallback {
    void onDHSDKResult(int cbType, int code, String result);
}
