/*
 * Common shape of every network adapter here, generic over the request type and the listener type.
 * loadAd runs doLoad on the CBThreadUtils thread pool, while showAd and sendBidResult run doShow
 * and doSendBidResult through runOnUIThreadByThreadPool. The three entry points are final, so
 * subclasses supply only the do* steps, and a loaded flag records when markLoaded has run.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public abstract class BaseAdAdapter<T_Request, T_Listener> {

    /**
     * Stays null until setListener is called; the subclasses' dispatch methods check it before
     * every event.
     */
    protected T_Listener listener;

    /**
     * Becomes true through markLoaded and is never reset in this class.
     */
    protected boolean loaded = false;

    public final void loadAd(final Context context, final T_Request request) {
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                doLoad(context, request);
            }
        });
    }

    public final void showAd(final Activity activity) {
        CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                doShow(activity);
            }
        });
    }

    public final void sendBidResult(final boolean win, final double winnerPrice, final int loseReason, final Map<String, Object> extra) {
        CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                doSendBidResult(win, winnerPrice, loseReason, extra);
            }
        });
    }

    public void setListener(T_Listener listener) {
        this.listener = listener;
    }

    /**
     * Overrides must call super, or isLoaded stays false; FullScreenAdapter adds a cache event on
     * top.
     */
    @CallSuper
    protected void markLoaded() {
        this.loaded = true;
    }

    /**
     * The ad's video is cached: it counts as loaded from then on, as in FullScreenAdapter, before
     * any cache event is posted.
     */
    protected void onAdVideoCached() {
        markLoaded();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public abstract boolean isReady();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    protected abstract void doLoad(Context context, T_Request request);

    protected abstract void doShow(Activity activity);

    protected abstract void doSendBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra);

    public abstract double getEcpm();

}
