// Stand-in for the pay SDK's status query guard; not the real SDK.
package com.obbedex.services.external.hex;

public interface StatusQueryCallback {
    boolean canQueryStatus();
}
