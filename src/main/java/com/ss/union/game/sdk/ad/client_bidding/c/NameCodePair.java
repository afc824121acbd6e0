/*
 * Pairs a name with an int code; the constructor takes the name before the code, the reverse of
 * the field order.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

public class NameCodePair {
    public int code;
    public String name;

    public NameCodePair(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
