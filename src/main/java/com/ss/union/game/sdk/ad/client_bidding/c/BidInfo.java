package com.ss.union.game.sdk.ad.client_bidding.c;

public class BidInfo {
    public String id;
    public float price;
    public String currency;
    public boolean enabled;

    public BidInfo(String id, float price, String currency, boolean enabled) {
        this.id = id;
        this.price = price;
        // A null currency becomes an empty string; enabled is stored exactly as passed.
        this.currency = currency == null ? "" : currency;
        this.enabled = enabled;
    }
}
