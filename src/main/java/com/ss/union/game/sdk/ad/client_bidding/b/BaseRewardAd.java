/*
 * Relays reward-ad events from a subclass to a Listener, which reposts each one onto the UI
 * thread. The subclass calls the protected notify methods as its underlying ad reports load,
 * cache, show, click, close, video and reward events. Each notify method checks the inherited
 * listener field at call time and does nothing when it is null. The matching private dispatch
 * method then wraps the call in a Runnable for CBThreadUtils.runOnUIThread, so the abstract
 * UIThread handler runs later on the UI thread rather than on the notifying thread. RewardInfo
 * carries the outcome of reward verification.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import com.ss.union.game.sdk.ad.client_bidding.c.BidInfo;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

/**
 * the base reward ad
 */
public abstract class BaseRewardAd extends BaseAdAdapter<BidInfo, BaseRewardAd.Listener> {
    /**
     * Called by the subclass when its ad finishes loading; if the listener is null, the event is
     * dropped and not kept for later.
     */
    protected void notifyAdLoaded() {
        if (listener != null) {
            listener.dispatchAdLoaded();
        }
    }

    protected void notifyAdLoadFailed(int code, String message) {
        if (listener != null) {
            listener.dispatchAdLoadFailed(code, message);
        }
    }

    /**
     * Runs the base adapter's cache handling first, then forwards to the listener, so an override
     * must keep the super call or the base class misses the event.
     */
    @Override
    protected void onAdVideoCached() {
        super.onAdVideoCached();
        if (listener != null) {
            listener.dispatchAdVideoCache();
        }
    }

    protected void notifyRewardedAdShow() {
        if (listener != null) {
            listener.dispatchRewardedAdShow();
        }
    }

    protected void notifyRewardClick() {
        if (listener != null) {
            listener.dispatchRewardClick();
        }
    }

    protected void notifyRewardedAdClosed() {
        if (listener != null) {
            listener.dispatchRewardedAdClosed();
        }
    }

    protected void notifyVideoComplete() {
        if (listener != null) {
            listener.dispatchVideoComplete();
        }
    }

    protected void notifyVideoError() {
        if (listener != null) {
            listener.dispatchVideoError();
        }
    }

    protected void notifySkippedVideo() {
        if (listener != null) {
            listener.dispatchSkippedVideo();
        }
    }

    /**
     * The same RewardInfo reference reaches the UI-thread handler, so any change to its public
     * fields made before the posted Runnable runs will be seen there.
     */
    protected void notifyRewardVerify(RewardInfo rewardInfo) {
        if (listener != null) {
            listener.dispatchRewardVerify(rewardInfo);
        }
    }

    /**
     * Mutable holder whose fields the subclass fills from its ad network's reward callback before
     * passing it to notifyRewardVerify.
     */
    public static class RewardInfo {
        public boolean verified;
        public float amount;
        public String rewardName;
        public Map<String, Object> extra;
    }

    /**
     * The dispatch methods are private, so only BaseRewardAd can trigger them; implementers just
     * override the UIThread handlers and must not block, as each runs on the UI thread.
     */
    public static abstract class Listener {
        private void dispatchAdLoaded() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadedUIThread();
                }
            });
        }

        private void dispatchAdLoadFailed(final int code, final String msg) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadFailedUIThread(code, msg);
                }
            });
        }

        private void dispatchAdVideoCache() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdVideoCacheUIThread();
                }
            });
        }

        private void dispatchRewardedAdShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdShowUIThread();
                }
            });
        }

        private void dispatchRewardClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardClickUIThread();
                }
            });
        }

        private void dispatchRewardedAdClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdClosedUIThread();
                }
            });
        }

        private void dispatchVideoComplete() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onVideoCompleteUIThread();
                }
            });
        }

        private void dispatchVideoError() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onVideoErrorUIThread();
                }
            });
        }

        /**
         * rewardInfo is captured as final for the Runnable; a null value is passed on unchanged.
         */
        private void dispatchRewardVerify(final RewardInfo rewardInfo) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardVerifyUIThread(rewardInfo);
                }
            });
        }

        private void dispatchSkippedVideo() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onSkippedVideoUIThread();
                }
            });
        }

        /**
         * Each handler below is called only through its dispatch method, never directly from the
         * notifying thread.
         */
        public abstract void onAdLoadedUIThread();

        public abstract void onAdLoadFailedUIThread(int code, String msg);

        public abstract void onAdVideoCacheUIThread();

        public abstract void onRewardedAdShowUIThread();

        public abstract void onRewardClickUIThread();

        public abstract void onRewardedAdClosedUIThread();

        public abstract void onVideoCompleteUIThread();

        public abstract void onVideoErrorUIThread();

        public abstract void onRewardVerifyUIThread(RewardInfo rewardInfo);

        public abstract void onSkippedVideoUIThread();
    }
}
