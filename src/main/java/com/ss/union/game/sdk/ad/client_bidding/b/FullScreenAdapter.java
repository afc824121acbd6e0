/*
 * Base for full-screen video adapters, requested with an AdPrice. Subclasses raise load, playback
 * and reward events through the dispatch methods. Each one forwards to a private post method of
 * the FullScreenListener, which wraps the matching abstract callback for
 * CBThreadUtils.runOnUIThread. Marking the ad loaded also emits the video-cache event, so isLoaded
 * is already true before the cache callback is scheduled. Reward details travel in a
 * RewardVerifyResult.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import com.ss.union.game.sdk.ad.client_bidding.c.AdPrice;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public abstract class FullScreenAdapter extends BaseAdAdapter<AdPrice, FullScreenAdapter.FullScreenListener> {

    /**
     * Like every dispatch method in this class, it silently drops the event when no listener is
     * set.
     */
    protected void dispatchAdLoaded() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postAdLoaded();
        }
    }

    protected void dispatchAdLoadFailed(final int code, String msg) {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postAdLoadFailed(code, msg);
        }
    }

    /**
     * super runs first, so isLoaded is already true when the cache event is posted. Each call
     * posts a new event, so calling it twice (for example once directly and once through
     * onAdVideoCached) reports the cache twice.
     */
    @Override
    protected void markLoaded() {
        super.markLoaded();
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postAdVideoCache();
        }
    }

    protected void dispatchFullScreenAdShow() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postFullScreenAdShow();
        }
    }

    protected void dispatchFullScreenAdClick() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postFullScreenAdClick();
        }
    }

    protected void dispatchFullScreenAdClosed() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postFullScreenAdClosed();
        }
    }

    protected void dispatchFullVideoComplete() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postFullVideoComplete();
        }
    }

    protected void dispatchFullScreenAdError() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postFullScreenAdError();
        }
    }

    protected void dispatchFullScreenAdSkipped() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postFullScreenAdSkipped();
        }
    }

    /**
     * The same result object is passed on, not a copy, and its fields are read only when the
     * callback runs.
     */
    protected void dispatchRewardVerify(RewardVerifyResult result) {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postRewardVerify(result);
        }
    }

    /**
     * Plain holder filled in by the subclass: whether the reward passed verification, its name,
     * its amount and any extra data. All fields are public and mutable.
     */
    public static class RewardVerifyResult {
        public boolean verified;
        public String rewardName;
        public float amount;
        public Map<String, Object> extra;
    }

    /**
     * Its post methods are private, yet the enclosing adapter can call them because both share one
     * top-level class.
     */
    public abstract static class FullScreenListener {

        private void postAdLoaded() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadedUIThread();
                }
            });
        }

        private void postAdLoadFailed(final int code, final String msg) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadFailedUIThread(code, msg);
                }
            });
        }

        /**
         * Reached only from markLoaded, so every cache event follows the loaded flag being set.
         */
        private void postAdVideoCache() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdVideoCacheUIThread();
                }
            });
        }

        private void postFullScreenAdShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdShowUIThread();
                }
            });
        }

        private void postFullScreenAdClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdClickUIThread();
                }
            });
        }

        private void postFullScreenAdClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdClosedUIThread();
                }
            });
        }

        private void postFullVideoComplete() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullVideoCompleteUIThread();
                }
            });
        }

        private void postFullScreenAdError() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdErrorUIThread();
                }
            });
        }

        private void postRewardVerify(final RewardVerifyResult result) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdRewardVerifyUIThread(result);
                }
            });
        }

        private void postFullScreenAdSkipped() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdSkippedUIThread();
                }
            });
        }

        /**
         * Callbacks for the consumer to implement; onAdVideoCacheUIThread is the one fired by
         * markLoaded rather than by a dispatch method.
         */
        public abstract void onAdLoadedUIThread();

        public abstract void onAdLoadFailedUIThread(int code, String msg);

        public abstract void onAdVideoCacheUIThread();

        public abstract void onFullScreenAdShowUIThread();

        public abstract void onFullScreenAdClickUIThread();

        public abstract void onFullScreenAdClosedUIThread();

        public abstract void onFullVideoCompleteUIThread();

        public abstract void onFullScreenAdErrorUIThread();

        public abstract void onFullScreenAdRewardVerifyUIThread(RewardVerifyResult result);

        public abstract void onFullScreenAdSkippedUIThread();

    }
}
