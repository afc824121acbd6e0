/*
 * The tests expect a loser's result to read "reason=" plus getCode(), e.g. reason=2 for LOW_PRICE.
 */
package com.ss.union.game.sdk.ad.client_bidding.d;

/**
 * Why a network lost the auction, as sent to it with its bid result.
 */
public enum BidLoseReason {
    NO_AD(1), LOW_PRICE(2), TIME_OUT(3);

    private final int code;

    BidLoseReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
