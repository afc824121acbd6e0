/*
 * Each call to the host becomes one string: its name followed by Arrays.toString of its arguments.
 * So callNativeRenderSuccess(320f, 180f) records "callNativeRenderSuccess[320.0, 180.0]". An error
 * is recorded by its code and message, and the bid-result and lifecycle hooks have empty bodies.
 */
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mediation host's base of a custom native ad, which can't be had here. The
 * setters keep their values, and every call the plug-in makes to the host is kept, in order and
 * with its arguments, where the host's side reads it (getCalls).
 */
public abstract class GMCustomNativeAd {
    private final List<String> calls = new ArrayList<>();
    private int adImageMode;
    private int interactionType;
    private String title;
    private String description;

    public abstract boolean hasDislike();

    public abstract void render();

    public abstract View getExpressView();

    public abstract GMAdConstant.AdIsReadyStatus isReadyStatus();

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public final void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public final int getAdImageMode() {
        return adImageMode;
    }

    public final void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public final int getInteractionType() {
        return interactionType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final List<String> getCalls() {
        return calls;
    }

    public final void callNativeVideoStart() {
        call("callNativeVideoStart");
    }

    public final void callNativeVideoPause() {
        call("callNativeVideoPause");
    }

    public final void callNativeVideoCompleted() {
        call("callNativeVideoCompleted");
    }

    public final void callNativeVideoError(GMCustomAdError error) {
        call("callNativeVideoError", error.getCode(), error.getMessage());
    }

    public final void callNativeRenderFail(View view, String msg, int code) {
        call("callNativeRenderFail", view, msg, code);
    }

    public final void callNativeRenderSuccess(float width, float height) {
        call("callNativeRenderSuccess", width, height);
    }

    public final void callNativeAdShow() {
        call("callNativeAdShow");
    }

    public final void callNativeAdClick() {
        call("callNativeAdClick");
    }

    private void call(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }
}
