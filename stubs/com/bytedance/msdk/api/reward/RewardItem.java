package com.bytedance.msdk.api.reward;

import java.util.Map;

/**
 * Stand-in for the mediation host's reward item, which can't be had here: the members the
 * plug-in implements.
 */
public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
