/*
 * Immutable flag, set once at construction, that records whether payment retention is needed.
 */
package com.obbedex.services.external.hex;

public class RetentionInfo {

    private final boolean needPayRetention;

    public RetentionInfo(boolean needPayRetention) {
        this.needPayRetention = needPayRetention;
    }

    public boolean needPayRetention() {
        return needPayRetention;
    }
}
