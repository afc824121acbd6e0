/*
 * Runs a client-side auction for one rewarded-video slot. Every configured rit for the slot gets
 * its own BaseRewardAd, and all of them load at once. The network with the highest eCPM is kept,
 * and each loser is sent a bid-loss reason. Loading ends when every network has answered or the
 * RitManager timeout fires, whichever comes first; postLoadResult then reports success or failure
 * to the GM mediation base class. After that, show, readiness, bid results and lifecycle calls go
 * to the chosen network, and its playback callbacks are relayed through the base class's call*
 * methods.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.ss.union.game.sdk.ad.client_bidding.a.RitManager;
import com.ss.union.game.sdk.ad.client_bidding.b.BaseRewardAd;
import com.ss.union.game.sdk.ad.client_bidding.c.AdnRitInfoBean;
import com.ss.union.game.sdk.ad.client_bidding.c.BidInfo;
import com.ss.union.game.sdk.ad.client_bidding.d.BidLoseReason;
import com.ss.union.game.sdk.ad.client_bidding.d.ErrorType;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CBRewardAdapter extends GMCustomRewardAdapter {

    /**
     * Highest-eCPM network loaded so far. It stays null until a load succeeds, and every
     * forwarding method below does nothing while it is null.
     */
    private BaseRewardAd chosenNetwork;
    private String slotId = "";
    /**
     * Networks whose load was started but that have not yet reported loaded or failed. The load
     * result is posted when this list empties, and postAdCached holds back cache events while it
     * is not empty.
     */
    private final List<BaseRewardAd> loadingNetworks = new LinkedList<>();
    /**
     * Set once the timeout is cancelled because every network answered; the timeout Runnable
     * checks it so that a run already due does nothing.
     */
    private boolean timeoutStopped = false;
    /**
     * Set when the timeout fires first. From then on, the load and fail callbacks of late networks
     * return without touching the list or the chosen network.
     */
    private boolean timedOut = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires after RitManager.getTimeout() milliseconds. It marks the load as timed out and posts
     * the result with whatever network was chosen by then, so a slow network cannot hold up the
     * slot.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            log("timeout runnable run " + timeoutStopped);
            if (timeoutStopped) {
                return;
            }
            timedOut = true;
            postLoadResult();
        }
    };

    @Override
    public void load(final Context context, final GMAdSlotRewardVideo video, final GMCustomServiceConfig config) {
        // The whole load runs inside a Runnable given to CBThreadUtils.runOnUIThread; the timeout
        // Runnable runs on a Handler bound to the main looper.
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                startLoad(context, video, config);
            }
        });
    }

    /**
     * Validates the input, builds and starts one network per rit, and arms the timeout. A null
     * input or an empty rit list fails the load at once, without arming the timeout.
     */
    private void startLoad(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig) {
        if (context == null) {
            log("context is null");
            callLoadFail(new GMCustomAdError(ErrorType.LOAD_ERROR.code, ErrorType.LOAD_ERROR.msg + "context is null"));
            return;
        }
        if (adSlot == null) {
            log("adSlot is null");
            callLoadFail(new GMCustomAdError(ErrorType.LOAD_ERROR.code, ErrorType.LOAD_ERROR.msg + "adSlot is null"));
            return;
        }
        if (serviceConfig == null) {
            log("serviceConfig is null");
            callLoadFail(new GMCustomAdError(ErrorType.LOAD_ERROR.code, ErrorType.LOAD_ERROR.msg + "service config is null"));
            return;
        }
        // The slot id read here is the key for RitManager.getRits, and it also tags every log line
        // from now on.
        slotId = serviceConfig.getADNNetworkSlotId();
        log("ad start Load");
        final List<AdnRitInfoBean.AdnRit> rits = RitManager.getRits(slotId);
        if (rits == null || rits.size() <= 0) {
            log("find rits is empty");
            callLoadFail(new GMCustomAdError(ErrorType.LOAD_ERROR.code, ErrorType.LOAD_ERROR.msg + serviceConfig.getADNNetworkSlotId() + " can not find rits: " + slotId));
            return;
        }
        // Armed only after the rit list passes its checks, so the early failures above never leave
        // a timeout pending.
        startTimeout();

        for (AdnRitInfoBean.AdnRit rit : rits) {
            // Null rits, rits without an adnType, and types that create no ad are skipped without
            // entering loadingNetworks, so they cannot block the finish check.
            if (rit == null) {
                log("skip load, because rit is null");
                continue;
            }
            if (rit.adnType == null) {
                log("skip load, because rit.adnType is null = " + rit);
                continue;
            }
            final BaseRewardAd adNetwork = rit.adnType.createRewardAd();
            if (adNetwork == null) {
                log("skip load, because createRewardAd is null");
                continue;
            }
            log("start load " + rit);
            // Added before loadAd is called, so the network is already in the list when its load
            // or fail callback removes it.
            loadingNetworks.add(adNetwork);
            adNetwork.setListener(new BaseRewardAd.Listener() {
                @Override
                public void onAdLoadedUIThread() {
                    log(rit.adnRitId + " onAdLoadedUIThread");
                    // After a timeout, this network was already sent a TIME_OUT loss by
                    // postLoadResult and dropped from the list, so it must not become the chosen
                    // network.
                    if (isTimedOut()) {
                        log("onAdLoadedUIThread timeout");
                        return;
                    }
                    loadingNetworks.remove(adNetwork);
                    handleAdLoaded(adNetwork);
                    checkAllLoadingFinish();
                }

                @Override
                public void onAdLoadFailedUIThread(int code, String msg) {
                    log(rit.adnRitId + " onAdLoadFailedUIThread code = " + code + " msg = " + msg);
                    if (isTimedOut()) {
                        log("onAdLoadFailedUIThread timeout");
                        return;
                    }
                    // A failed network loses with NO_AD; removing it may empty the list and finish
                    // the load.
                    adNetwork.sendBidResult(false, 0, BidLoseReason.NO_AD.getCode(), null);
                    loadingNetworks.remove(adNetwork);
                    checkAllLoadingFinish();
                }

                @Override
                public void onAdVideoCacheUIThread() {
                    log(rit.adnRitId + " onAdVideoCacheUIThread");
                    // May arrive before loading ends; postAdCached ignores it unless loading is
                    // over, this network is the winner, and it reports isLoaded.
                    postAdCached(adNetwork);
                }

                @Override
                public void onRewardedAdShowUIThread() {
                    log(rit.adnRitId + " onRewardedAdShowUIThread");
                    callRewardedAdShow();
                }

                @Override
                public void onRewardClickUIThread() {
                    log(rit.adnRitId + " onRewardClickUIThread");
                    callRewardClick();
                }

                @Override
                public void onRewardedAdClosedUIThread() {
                    log(rit.adnRitId + " onRewardedAdClosedUIThread");
                    callRewardedAdClosed();
                }

                @Override
                public void onVideoCompleteUIThread() {
                    log(rit.adnRitId + " onVideoCompleteUIThread");
                    callRewardVideoComplete();
                }

                @Override
                public void onVideoErrorUIThread() {
                    log(rit.adnRitId + " onVideoErrorUIThread");
                    callRewardVideoError();
                }

                @Override
                public void onRewardVerifyUIThread(final BaseRewardAd.RewardInfo info) {
                    log(rit.adnRitId + " onRewardVerifyUIThread");
                    // Adapts the network's RewardInfo into the mediation RewardItem; each getter
                    // reads the captured info object on every call.
                    callRewardVerify(new RewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            return info.verified;
                        }

                        @Override
                        public float getAmount() {
                            return info.amount;
                        }

                        @Override
                        public String getRewardName() {
                            return info.rewardName;
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return info.extra;
                        }
                    });
                }

                @Override
                public void onSkippedVideoUIThread() {
                    log(rit.adnRitId + " onSkippedVideoUIThread");
                    callRewardSkippedVideo();
                }
            });
            // Each load request carries the rit id plus the reward amount, reward name and mute
            // flag taken from the mediation slot.
            adNetwork.loadAd(context, new BidInfo(rit.adnRitId, adSlot.getRewardAmount(), adSlot.getRewardName(), adSlot.isMuted()));
        }
        // Covers the case where every rit was skipped: the list is empty, so the timeout is
        // cancelled and the load fails with no ad.
        checkAllLoadingFinish();
    }

    /**
     * Keeps the higher eCPM and sends LOW_PRICE to the other network. Example: with the chosen
     * network at 5.0, a new load at 8.0 makes the old one lose and the new one chosen. A new load
     * at 5.0 or 3.0 loses itself, so on a tie the earlier network stays.
     */
    private void handleAdLoaded(BaseRewardAd adNetwork) {
        if (chosenNetwork == null) {
            log("handledAdLoaded mChosenNetwork is null, select it");
            chosenNetwork = adNetwork;
        } else {
            if (adNetwork.getEcpm() > chosenNetwork.getEcpm()) {
                log("handledAdLoaded mChosenNetwork is small adnNetwork");
                chosenNetwork.sendBidResult(false, 0, BidLoseReason.LOW_PRICE.getCode(), null);
                chosenNetwork = adNetwork;
            } else {
                log("handledAdLoaded adnNetwork  is small mChosenNetwork");
                adNetwork.sendBidResult(false, 0, BidLoseReason.LOW_PRICE.getCode(), null);
            }
        }
    }

    /**
     * Called after each load answer and once after the start loop. When no network is still
     * loading, it cancels the timeout and posts the result.
     */
    private void checkAllLoadingFinish() {
        if (loadingNetworks.isEmpty()) {
            log("checkAllLoadingFinish mLoadingAdapterList is empty");
            stopTimeout();
            postLoadResult();
        } else {
            log("checkAllLoadingFinish mLoadingAdapterList is not empty");
        }
    }

    /**
     * Reached either from checkAllLoadingFinish or from the timeout. Networks still loading are
     * told they lost with TIME_OUT before the result is reported.
     */
    private void postLoadResult() {
        if (!loadingNetworks.isEmpty()) {
            // 输出剩下的adnNetwork超时，通知
            log("postLoadResult mLoadingAdapterList is not empty");
            for (BaseRewardAd adNetwork : loadingNetworks) {
                adNetwork.sendBidResult(false, 0, BidLoseReason.TIME_OUT.getCode(), null);
            }
            // Cleared before the result, so postAdCached passes its empty check for the winner's
            // held-back cache event below and for later ones.
            loadingNetworks.clear();
        }
        if (chosenNetwork == null) {
            log("postLoadResult mChosenNetwork is null");
            callLoadFail(new GMCustomAdError(ErrorType.LOAD_ERROR.code, ErrorType.LOAD_ERROR.msg + "no ad"));
        } else {
            // For a bidding slot (bidding type 1), the winner's eCPM is passed with the success;
            // otherwise success is reported with no price.
            if (isBidding()) {
                double ecpm = chosenNetwork.getEcpm();
                log("postLoadResult callLoadSuccess ecpm = " + ecpm);
                callLoadSuccess(ecpm);
            } else {
                log("postLoadResult callLoadSuccess");
                callLoadSuccess();
            }
            postAdCached(chosenNetwork);
        }
    }

    /**
     * Reports the video as cached only for the chosen network, only once no network is still
     * loading, and only when that network reports isLoaded. Otherwise the event is dropped here.
     */
    private void postAdCached(BaseRewardAd adNetwork) {
        if (loadingNetworks.isEmpty() && chosenNetwork == adNetwork && adNetwork.isLoaded()) {
            log("postAdCached");
            callAdVideoCache();
        }
    }

    @Override
    public void showAd(Activity activity) {
        log("start showAd");
        // Does nothing when no network won the load.
        if (chosenNetwork != null) {
            chosenNetwork.showAd(activity);
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Not ready while no network has been chosen, or while the chosen one says it is not
        // ready.
        if (chosenNetwork == null || !chosenNetwork.isReady()) {
            log("isReady = false");
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } else {
            log("isReady = true");
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }
    }

    /**
     * The mediation's final bid outcome goes to the winning network only; the losers were already
     * sent their loss during loading.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        log("receiveBidResult win = " + win + " winnerPrice = " + winnerPrice + " loseReason = " + loseReason);
        if (chosenNetwork != null) {
            chosenNetwork.sendBidResult(win, winnerPrice, loseReason, extra);
        }
    }

    private boolean isBidding() {
        return getBiddingType() == 1; // 是否为竞价广告
    }

    /**
     * The delay comes from RitManager in milliseconds, the unit Handler.postDelayed takes.
     */
    private void startTimeout() {
        long timeout = RitManager.getTimeout();
        log("start timeout " + timeout);
        handler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Sets the flag as well as removing the callback, so the Runnable returns early if it runs
     * anyway.
     */
    private void stopTimeout() {
        log("stop timeout");
        timeoutStopped = true;
        handler.removeCallbacks(timeoutRunnable);
    }

    private boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Pause, resume and destroy reach only the chosen network, after the base class has handled
     * them.
     */
    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
        if (chosenNetwork != null) {
            chosenNetwork.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
        if (chosenNetwork != null) {
            chosenNetwork.resume();
        }
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
        if (chosenNetwork != null) {
            chosenNetwork.destroy();
        }
    }

    /**
     * Every log line carries the class tag and the slot id, which is empty until startLoad reads
     * it.
     */
    private void log(String msg) {
        CBLogger.log("CBRewardAdapter" , slotId, msg);
    }

}
