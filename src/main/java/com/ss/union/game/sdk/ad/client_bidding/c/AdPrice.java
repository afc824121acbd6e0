/*
 * Holds an ad's id, price and currency in public fields; a null currency becomes an empty string.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

public class AdPrice {
    public String id;
    public float price;
    public String currency;

    public AdPrice(String id, float price, String currency) {
        this.id = id;
        this.price = price;
        this.currency = currency == null ? "" : currency;
    }
}
