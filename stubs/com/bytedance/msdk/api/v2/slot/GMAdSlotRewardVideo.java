package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the mediation host's rewarded-video slot, which can't be had here: the host's side
 * builds it with the members that the plug-in reads.
 */
public class GMAdSlotRewardVideo {
    private final int rewardAmount;
    private final String rewardName;
    private final boolean muted;

    /**
     * Built here with a public constructor, while the real slot is made through its Builder.
     */
    public GMAdSlotRewardVideo(int rewardAmount, String rewardName, boolean muted) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
        this.muted = muted;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public boolean isMuted() {
        return muted;
    }
}
