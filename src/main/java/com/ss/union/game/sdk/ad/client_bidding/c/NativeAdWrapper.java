/*
 * Base class a concrete native ad extends to supply its content, express view and bid handling.
 * Once NativeExpressAdView binds it with setNativeAd, the final report methods forward video,
 * render, show and click events to that GMCustomNativeAd. Until then each of them does nothing.
 * renderAsync schedules doRender through CBThreadUtils.runOnUIThreadByThreadPool, and the
 * lifecycle hooks default to empty.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public abstract class NativeAdWrapper {
    /**
     * Null until setNativeAd is called; every report method checks it at call time.
     */
    private GMCustomNativeAd nativeAd;
    public abstract boolean isReady();
    public abstract double getRating();
    public abstract String getTitle();
    public abstract String getDescription();
    public abstract boolean hasDislike();
    public abstract InteractionType getInteractionType();
    public abstract ImageMode getImageMode();
    public abstract View getExpressView();
    public abstract void onBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra);
    public abstract String getSource();
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    protected abstract void doRender();

    public final void setNativeAd(GMCustomNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void startVideo() {
        if (nativeAd != null) {
            nativeAd.callNativeVideoStart();
        }
    }

    public final void pauseVideo() {
        if (nativeAd != null) {
            nativeAd.callNativeVideoPause();
        }
    }

    public final void completeVideo() {
        if (nativeAd != null) {
            nativeAd.callNativeVideoCompleted();
        }
    }

    /**
     * Wraps code and msg in a GMCustomAdError before passing them on.
     */
    public final void reportVideoError(int code, String msg) {
        if (nativeAd != null) {
            nativeAd.callNativeVideoError(new GMCustomAdError(code, msg));
        }
    }

    /**
     * Argument order here is view, msg, code, the same as the host call.
     */
    public final void reportRenderFail(View view, String msg, int code) {
        if (nativeAd != null) {
            nativeAd.callNativeRenderFail(view, msg, code);
        }
    }

    public final void reportRenderSuccess(float width, float height) {
        if (nativeAd != null) {
            nativeAd.callNativeRenderSuccess(width, height);
        }
    }

    public final void reportAdShow() {
        if (nativeAd != null) {
            nativeAd.callNativeAdShow();
        }
    }

    public final void reportAdClick() {
        if (nativeAd != null) {
            nativeAd.callNativeAdClick();
        }
    }

    /**
     * Returns at once; doRender runs later through the thread-pool-to-UI-thread path, so callers
     * cannot assume rendering has happened when this returns.
     */
    public final void renderAsync() {
        CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                doRender();
            }
        });
    }

    /**
     * Each value is the int code that NativeExpressAdView passes to setAdImageMode;
     * IMAGE_MODE_UNKNOWN (-1) is its fallback when getImageMode returns null.
     */
    public enum ImageMode {
        IMAGE_MODE_LARGE_IMG(3), IMAGE_MODE_SMALL_IMG(2),
        IMAGE_MODE_GROUP_IMG(4), IMAGE_MODE_VERTICAL_IMG(16),
        IMAGE_MODE_VIDEO(5), IMAGE_MODE_VIDEO_VERTICAL(15),
        IMAGE_MODE_UNKNOWN(-1);

        public int value;

        ImageMode(int value) {
            this.value = value;
        }
    }

    /**
     * Each value is the int code passed to setInteractionType, with INTERACTION_TYPE_UNKNOWN (-1)
     * used when getInteractionType returns null.
     */
    public enum InteractionType {
        INTERACTION_TYPE_BROWSER(2), INTERACTION_TYPE_LANDING_PAGE(3),
        INTERACTION_TYPE_DOWNLOAD(4), INTERACTION_TYPE_DIAL(5),
        INTERACTION_TYPE_UNKNOWN(-1);

        public int value;

        InteractionType(int value) {
            this.value = value;
        }
    }
}
