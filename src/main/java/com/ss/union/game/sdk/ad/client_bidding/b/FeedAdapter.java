/*
 * Base for feed adapters, requested with a FeedRequest and answering with a list of
 * NativeAdWrapper on success. Only doLoad is left to subclasses. Showing, bid results, readiness,
 * pause, resume, destroy and eCPM are all final no-ops. The two listener events are forwarded
 * through private post methods wrapped for CBThreadUtils.runOnUIThread.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import android.app.Activity;

import com.ss.union.game.sdk.ad.client_bidding.c.FeedRequest;
import com.ss.union.game.sdk.ad.client_bidding.c.NativeAdWrapper;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.List;
import java.util.Map;

public abstract class FeedAdapter extends BaseAdAdapter<FeedRequest, FeedAdapter.FeedListener> {

    /**
     * The list is handed to the listener as is, without a copy, and is dropped when no listener is
     * set.
     */
    protected void dispatchAdLoaded(List<NativeAdWrapper> ads) {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postAdLoaded(ads);
        }
    }

    /**
     * The code and message reach onAdLoadFailedUIThread unchanged, and nothing is sent when no
     * listener is set.
     */
    protected void dispatchAdLoadFailed(final int code, String msg) {
        if (listener != null) {
            // noinspection ConstantConditions
            listener.postAdLoadFailed(code, msg);
        }
    }

    @Override
    public final void doShow(Activity activity) {
        //此广告暂不支持
    }

    /**
     * sendBidResult still schedules this through the base class, and the task does nothing.
     */
    @Override
    public final void doSendBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        //此广告暂不支持
    }

    /**
     * Always reports not ready; getEcpm below likewise always returns 0.
     */
    @Override
    public final boolean isReady() {
        //此广告暂不支持
        return false;
    }

    @Override
    public final void pause() {
        //此广告暂不支持
    }

    @Override
    public final void resume() {
        //此广告暂不支持
    }

    @Override
    public final void destroy() {
        //此广告暂不支持
    }

    @Override
    public final double getEcpm() {
        //此广告暂不支持
        return 0;
    }

    /**
     * The post methods are private but reachable from the enclosing adapter, so consumers
     * implement only the two public callbacks.
     */
    public abstract static class FeedListener {

        private void postAdLoaded(final List<NativeAdWrapper> ads) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadedUIThread(ads);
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

        public abstract void onAdLoadedUIThread(List<NativeAdWrapper> ads);

        public abstract void onAdLoadFailedUIThread(int code, String msg);

    }
}
