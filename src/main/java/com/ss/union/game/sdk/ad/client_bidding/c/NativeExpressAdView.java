/*
 * Adapts a NativeAdWrapper to the host's GMCustomNativeAd. The constructor binds the wrapper to
 * this view and copies its content into the superclass. Each override checks for a null wrapper
 * before delegating to it, and the lifecycle overrides run super before the wrapper. Calls are
 * logged under the caller-supplied tag.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public class NativeExpressAdView extends GMCustomNativeAd {
    private NativeAdWrapper adWrapper;
    private String tag;
    public NativeExpressAdView(NativeAdWrapper adWrapper, String tag) {
        this.adWrapper = adWrapper;
        this.tag = tag;
        // A null adWrapper still yields an instance, but title, description, image mode and
        // interaction type stay unset. It then reports no dislike, not ready and no view, and
        // render is ignored.
        if (adWrapper == null) {
            log("create instance fail , adWrapper is null");
            return;
        }
        // The wrapper reports render, show, click and video events to the host through this view.
        adWrapper.setNativeAd(this);
        // Content is read once here, so later changes in the wrapper's title, description or modes
        // are not pushed to the superclass.
        NativeAdWrapper.ImageMode imageMode = adWrapper.getImageMode();
        if (imageMode != null) {
            setAdImageMode(imageMode.value);
        } else {
            setAdImageMode(NativeAdWrapper.ImageMode.IMAGE_MODE_UNKNOWN.value);
        }
        setTitle(adWrapper.getTitle());
        setDescription(adWrapper.getDescription());
        NativeAdWrapper.InteractionType interactionType = adWrapper.getInteractionType();
        if (interactionType != null) {
            setInteractionType(interactionType.value);
        } else {
            setInteractionType(NativeAdWrapper.InteractionType.INTERACTION_TYPE_UNKNOWN.value);
        }
    }

    /**
     * Logs the result on every call, including false for a null wrapper.
     */
    @Override
    public boolean hasDislike() {
        boolean result = false;
        if (adWrapper != null) {
            result = adWrapper.hasDislike();
        }
        log("hasDislike = " + result);
        return result;
    }

    /**
     * Rendering is asynchronous: the wrapper's doRender runs later, and any render outcome reaches
     * the host through the wrapper's report methods on this view.
     */
    @Override
    public void render() {
        log("render");
        if (adWrapper != null) {
            adWrapper.renderAsync();
        }
    }

    /**
     * May also be null when the wrapper has no view yet.
     */
    @Override
    public View getExpressView() {
        log("getExpressView");
        return adWrapper != null ? adWrapper.getExpressView() : null;
    }

    /**
     * super runs first, then the wrapper, in onPause, onResume and onDestroy alike.
     */
    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
        if (adWrapper != null) {
            adWrapper.onPause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
        if (adWrapper != null) {
            adWrapper.onResume();
        }
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
        if (adWrapper != null) {
            adWrapper.onDestroy();
        }
    }

    /**
     * Maps the wrapper's boolean to the host's ready status.
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        boolean isReady = false;
        if (adWrapper != null) {
            isReady = adWrapper.isReady();
        }
        return isReady ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * The superclass sees the result first. The wrapper gets it through
     * CBThreadUtils.runOnUIThread, and the null check on adWrapper happens when the Runnable runs.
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
                if (adWrapper != null) {
                    adWrapper.onBidResult(win, winnerPrice, loseReason, extra);
                }
            }
        });
    }

    /**
     * The log category is fixed; the instance tag tells views apart.
     */
    private void log(String message) {
        CBLogger.log("CBMNativeExpressAdView", tag, message);
    }
}
