/*
 * Base for interstitial adapters, requested with an AdIdentity. It adds only event plumbing,
 * leaving every abstract method of BaseAdAdapter, including doShow, doSendBidResult and getEcpm,
 * to subclasses. Each dispatch method forwards to a private post method of the set
 * InterstitialListener. That method wraps the matching abstract callback in a Runnable for
 * CBThreadUtils.runOnUIThread.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import com.ss.union.game.sdk.ad.client_bidding.c.AdIdentity;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

public abstract class InterstitialAdapter extends BaseAdAdapter<AdIdentity, InterstitialAdapter.InterstitialListener> {

    /**
     * Drops the event when no listener is set, as every dispatch method in this class does.
     */
    protected void dispatchAdLoaded() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postAdLoaded();
        }
    }

    /**
     * The code and message reach onAdLoadFailedUIThread unchanged.
     */
    protected void dispatchAdLoadFailed(final int code, String msg) {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postAdLoadFailed(code, msg);
        }
    }

    /**
     * Show, click, close, open and leave-application events each map one to one onto a listener
     * callback of the same kind.
     */
    protected void dispatchInterstitialAdShow() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postInterstitialAdShow();
        }
    }

    protected void dispatchInterstitialAdClick() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postInterstitialAdClick();
        }
    }

    protected void dispatchInterstitialAdClosed() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postInterstitialAdClosed();
        }
    }

    protected void dispatchInterstitialAdOpened() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postInterstitialAdOpened();
        }
    }

    protected void dispatchInterstitialAdLeftApplication() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postInterstitialAdLeftApplication();
        }
    }

    /**
     * The private post methods stay callable from the enclosing adapter because Java grants access
     * within one top-level class. The consumer implements only the public abstract callbacks.
     */
    public abstract static class InterstitialListener {

        /**
         * Each post method only wraps its callback in a Runnable given to
         * CBThreadUtils.runOnUIThread.
         */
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

        private void postInterstitialAdShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdShowUIThread();
                }
            });
        }

        private void postInterstitialAdClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdClickUIThread();
                }
            });
        }

        private void postInterstitialAdClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdClosedUIThread();
                }
            });
        }

        private void postInterstitialAdOpened() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdOpenedUIThread();
                }
            });
        }

        private void postInterstitialAdLeftApplication() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdLeftApplicationUIThread();
                }
            });
        }

        /**
         * Seven callbacks: load success and load failure, then show, click, close, open and
         * leaving the application.
         */
        public abstract void onAdLoadedUIThread();

        public abstract void onAdLoadFailedUIThread(int code, String msg);

        public abstract void onInterstitialAdShowUIThread();

        public abstract void onInterstitialAdClickUIThread();

        public abstract void onInterstitialAdClosedUIThread();

        public abstract void onInterstitialAdOpenedUIThread();

        public abstract void onInterstitialAdLeftApplicationUIThread();

    }
}
