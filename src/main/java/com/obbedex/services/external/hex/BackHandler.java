/*
 * Lets the current fragment consume a Back press; returning true stops the activity's default
 * handling.
 */
package com.obbedex.services.external.hex;

public interface BackHandler {
    boolean onBackPressed();
}
