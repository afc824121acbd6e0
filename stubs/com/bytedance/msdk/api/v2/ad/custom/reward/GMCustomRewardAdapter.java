/*
 * Each call to the host becomes one string: its name plus Arrays.toString of its arguments. So
 * callLoadSuccess() records "callLoadSuccess[]" and callLoadSuccess(12.5) records
 * "callLoadSuccess[12.5]". callRewardVerify records only the item's verify flag, amount and name,
 * leaving custom data out, and the hooks have empty bodies.
 */
package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mediation host's base of a custom rewarded-video adapter, which can't be had
 * here. It keeps every call the plug-in makes to the host, in order and with its arguments, where
 * the host's side reads it (getCalls); the host's side sets the bidding type.
 */
public abstract class GMCustomRewardAdapter {
    private final List<String> calls = new ArrayList<>();
    private int biddingType;

    public abstract void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public abstract GMAdConstant.AdIsReadyStatus isReadyStatus();

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public final int getBiddingType() {
        return biddingType;
    }

    public final void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public final List<String> getCalls() {
        return calls;
    }

    public final void callLoadSuccess() {
        call("callLoadSuccess");
    }

    public final void callLoadSuccess(double ecpm) {
        call("callLoadSuccess", ecpm);
    }

    public final void callLoadFail(GMCustomAdError error) {
        call("callLoadFail", error.getCode(), error.getMessage());
    }

    public final void callAdVideoCache() {
        call("callAdVideoCache");
    }

    public final void callRewardedAdShow() {
        call("callRewardedAdShow");
    }

    public final void callRewardClick() {
        call("callRewardClick");
    }

    public final void callRewardedAdClosed() {
        call("callRewardedAdClosed");
    }

    public final void callRewardVideoComplete() {
        call("callRewardVideoComplete");
    }

    public final void callRewardVideoError() {
        call("callRewardVideoError");
    }

    public final void callRewardVerify(RewardItem item) {
        call("callRewardVerify", item.rewardVerify(), item.getAmount(), item.getRewardName());
    }

    public final void callRewardSkippedVideo() {
        call("callRewardSkippedVideo");
    }

    private void call(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }
}
