/*
 * Wraps one mutable string value naming an ad; a null value is kept as is.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

public class AdIdentity {
    public String value;

    public AdIdentity(String value) {
        this.value = value;
    }
}
