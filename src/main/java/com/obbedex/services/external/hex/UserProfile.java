/*
 * Immutable flag recording whether the user has set a payment password; AccountManager returns it
 * only for the current account.
 */
package com.obbedex.services.external.hex;

public class UserProfile {

    private final boolean setPayPsw;

    public UserProfile(boolean setPayPsw) {
        this.setPayPsw = setPayPsw;
    }

    public boolean isSetPayPsw() {
        return setPayPsw;
    }
}
