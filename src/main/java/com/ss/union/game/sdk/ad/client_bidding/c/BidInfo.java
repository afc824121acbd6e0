package com.ss.union.game.sdk.ad.client_bidding.c;

public class BidInfo {
    public String ritId;
    public float rewardAmount;
    public String rewardName;
    public boolean muted;

    public BidInfo(String ritId, float rewardAmount, String rewardName, boolean muted) {
        this.ritId = ritId;
        this.rewardAmount = rewardAmount;
        // A null reward name becomes an empty string; muted is stored exactly as passed.
        this.rewardName = rewardName == null ? "" : rewardName;
        this.muted = muted;
    }
}
