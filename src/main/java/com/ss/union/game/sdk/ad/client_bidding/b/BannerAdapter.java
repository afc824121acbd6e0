/*
 * Base for banner network adapters, requested with a NameCodePair. A subclass reports events by
 * calling the dispatch methods. Each dispatch method forwards to the matching private post method
 * of the set BannerListener, which wraps the abstract callback in a Runnable for
 * CBThreadUtils.runOnUIThread. Showing is a no-op here, so the banner is reached through
 * getBannerView instead.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import android.app.Activity;
import android.view.View;

import com.ss.union.game.sdk.ad.client_bidding.c.NameCodePair;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

public abstract class BannerAdapter extends BaseAdAdapter<NameCodePair, BannerAdapter.BannerListener> {

    /**
     * Like every dispatch method in this class, it drops the event when no listener has been set,
     * so a subclass can call it before setListener without failing.
     */
    protected void dispatchLoaded() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postLoaded();
        }
    }

    protected void dispatchLoadFailed(int code, String msg) {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postLoadFailed(code, msg);
        }
    }

    protected void dispatchShow() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postShow();
        }
    }

    protected void dispatchClick() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postClick();
        }
    }

    protected void dispatchClosed() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postClosed();
        }
    }

    protected void dispatchOpened() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postOpened();
        }
    }

    protected void dispatchLeftApplication() {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postLeftApplication();
        }
    }

    /**
     * Subclasses return the banner's view here. Since doShow below does nothing, showAd has no
     * effect for banners, and this view is what a caller gets to display.
     */
    public abstract View getBannerView();

    /**
     * Empty, so the showAd task scheduled by the base class runs but changes nothing.
     */
    @Override
    protected void doShow(Activity activity) {
    }

    /**
     * Its post methods are private, yet the enclosing adapter can call them because both share one
     * top-level class. Events raised by the adapter therefore go through its dispatch methods.
     */
    public abstract static class BannerListener {

        /**
         * Each post method only wraps its callback in a Runnable for CBThreadUtils.runOnUIThread;
         * the arguments are captured as finals.
         */
        private void postLoaded() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadedUIThread();
                }
            });
        }

        private void postLoadFailed(final int code, final String msg) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadFailedUIThread(code, msg);
                }
            });
        }

        private void postShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdShowUIThread();
                }
            });
        }

        private void postClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdClickUIThread();
                }
            });
        }

        private void postClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdClosedUIThread();
                }
            });
        }

        private void postOpened() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdOpenedUIThread();
                }
            });
        }

        private void postLeftApplication() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdLeftApplicationUIThread();
                }
            });
        }

        /**
         * Callbacks the consumer implements, one for each dispatch method above; their names mark
         * the UI thread as where they are meant to run.
         */
        public abstract void onAdLoadedUIThread();

        public abstract void onAdLoadFailedUIThread(int code, String msg);

        public abstract void onBannerAdShowUIThread();

        public abstract void onBannerAdClickUIThread();

        public abstract void onBannerAdClosedUIThread();

        public abstract void onBannerAdOpenedUIThread();

        public abstract void onBannerAdLeftApplicationUIThread();
    }
}
