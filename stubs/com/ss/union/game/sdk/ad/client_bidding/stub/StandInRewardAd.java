package com.ss.union.game.sdk.ad.client_bidding.stub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.ad.client_bidding.b.BaseRewardAd;
import com.ss.union.game.sdk.ad.client_bidding.c.BidInfo;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for an ad network's rewarded video, as no real one can be had here. A filled rit
 * answers loaded, then cached, at its fill's eCPM; a rit with no fill answers load failed. Showing
 * plays show, video complete, reward verify (the request's amount and name) and closed.
 */
class StandInRewardAd extends BaseRewardAd {

    static final int NO_FILL = 20001;

    private BidInfo request;
    private double ecpm;

    @Override
    protected void doLoad(Context context, final BidInfo request) {
        this.request = request;
        final StandInAdnFactory.Fill fill = StandInAdnFactory.FILLS.get(request.ritId);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (fill == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyAdLoadFailed(NO_FILL, "no fill for " + request.ritId);
                }
            });
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ecpm = fill.ecpm;
                    notifyAdLoaded();
                    onAdVideoCached();
                }
            }, fill.delayMillis);
        }
        // Kept after the answer is queued, so a host's side that sees the request sees its answer.
        StandInAdnFactory.REQUESTS.add(request.ritId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Every event fires at once inside this call and no screen is shown, while a real rewarded
        // video plays over time and reports these events as the user watches and closes it.
        notifyRewardedAdShow();
        notifyVideoComplete();
        RewardInfo info = new RewardInfo();
        info.verified = true;
        info.amount = request.rewardAmount;
        info.rewardName = request.rewardName;
        notifyRewardVerify(info);
        notifyRewardedAdClosed();
    }

    @Override
    protected void doSendBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        StandInAdnFactory.BID_RESULTS.computeIfAbsent(request.ritId, id -> new CopyOnWriteArrayList<String>())
                .add((win ? "win" : "lose") + " price=" + winnerPrice + " reason=" + loseReason);
    }

    @Override
    public boolean isReady() {
        return isLoaded();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public double getEcpm() {
        return ecpm;
    }
}
