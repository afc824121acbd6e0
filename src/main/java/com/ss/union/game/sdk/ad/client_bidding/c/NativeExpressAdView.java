package com.ss.union.game.sdk.ad.client_bidding.c;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

/**
 * Bridges a NativeAdWrapper to GMCustomNativeAd; every override tolerates a null wrapper and falls
 * back to a default.
 */
public class NativeExpressAdView extends GMCustomNativeAd {
    private NativeAdWrapper adView;
    private String tag;
    public NativeExpressAdView(NativeAdWrapper adView, String tag) {
        this.adView = adView;
        this.tag = tag;
        // A null adView still yields an instance, but title, description, image mode and
        // interaction type stay unset. It then reports no dislike, not ready and no view, and
        // render is ignored.
        if (adView == null) {
            log("create instance fail , adView is null");
            return;
        }
        // The wrapper reports render, show, click and video events to the host through this view.
        adView.setNativeAd(this);
        // A null image mode is sent as IMAGE_MODE_UNKNOWN (-1) instead of leaving the mode unset;
        // interaction type below works the same way.
        NativeAdWrapper.ImageMode imageMode = adView.getImageMode();
        if (imageMode != null) {
            setAdImageMode(imageMode.value);
        } else {
            setAdImageMode(NativeAdWrapper.ImageMode.IMAGE_MODE_UNKNOWN.value);
        }
        setTitle(adView.getTitle());
        setDescription(adView.getDescription());
        NativeAdWrapper.InteractionType interactionType = adView.getInteractionType();
        if (interactionType != null) {
            setInteractionType(interactionType.value);
        } else {
            setInteractionType(NativeAdWrapper.InteractionType.INTERACTION_TYPE_UNKNOWN.value);
        }
    }

    @Override
    public boolean hasDislike() {
        boolean result = false;
        if (adView != null) {
            result = adView.hasDislike();
        }
        log("hasDislike = " + result);
        return result;
    }

    @Override
    public void render() {
        log("render");
        if (adView != null) {
            adView.renderAsync();
        }
    }

    @Override
    public View getExpressView() {
        log("getExpressView");
        return adView != null ? adView.getExpressView() : null;
    }

    /**
     * In pause, resume and destroy the superclass runs before the wrapper's hook.
     */
    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
        if (adView != null) {
            adView.onDestroy();
        }
    }

    /**
     * Maps the wrapper's boolean to the ready-status enum; a missing wrapper counts as not ready.
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        boolean isReady = false;
        if (adView != null) {
            isReady = adView.isReady();
        }
        return isReady ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * The superclass sees the result first. The wrapper gets it through
     * CBThreadUtils.runOnUIThread, and the null check on adView happens when the Runnable runs.
     */
    @Override
    public void receiveBidResult(final boolean win, final double winnerPrice, final int loseReason, final Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        log("receiveBidResult win = " + win +
                " winnerPrice = " + winnerPrice +
                " loseReason = " + loseReason +
                " extra = " + extra);
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.onBidResult(win, winnerPrice, loseReason, extra);
                }
            }
        });
    }

    private void log(String message) {
        CBLogger.log("CBMNativeExpressAdView", tag, message);
    }
}
