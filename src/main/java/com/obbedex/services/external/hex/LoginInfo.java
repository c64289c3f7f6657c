/*
 * Serializable login pair in which gameUid is fixed while token is public and mutable.
 * AccountManager treats gameUid as the current account id.
 */
package com.obbedex.services.external.hex;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private final String gameUid;
    public String token;

    public LoginInfo(String gameUid, String token) {
        this.gameUid = gameUid;
        this.token = token;
    }

    public String getGameUid() {
        return gameUid;
    }
}
