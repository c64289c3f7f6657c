// Stand-in for the pay SDK's pay ways; not the real SDK.
package com.obbedex.services.external.hex;

public enum MatrixPayResult {
    ALIPAY, WEIXIN
}
