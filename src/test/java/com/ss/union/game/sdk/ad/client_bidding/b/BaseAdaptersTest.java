/*
 * Each test builds an anonymous network subclass whose doLoad fires dispatch calls, and a listener
 * that records each event through heard. awaitEvents then drives the main looper until enough
 * events have arrived. An event heard off the main thread carries a suffix and fails the list
 * comparison, which also fixes the order in which dispatches must be delivered.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ss.union.game.sdk.ad.client_bidding.MainLooper;
import com.ss.union.game.sdk.ad.client_bidding.c.AdIdentity;
import com.ss.union.game.sdk.ad.client_bidding.c.AdPrice;
import com.ss.union.game.sdk.ad.client_bidding.c.FeedRequest;
import com.ss.union.game.sdk.ad.client_bidding.c.NameCodePair;
import com.ss.union.game.sdk.ad.client_bidding.c.NativeAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A network's subclass of each base adapter loads on the pool and dispatches; its listener hears
 * each event on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdaptersTest {

    /**
     * Filled only by listener callbacks, so an event's position is the order the main looper
     * delivered it.
     */
    private final List<String> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps the event, marked when it did not come on the main thread. */
    private void heard(String event) {
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
    }

    private void awaitEvents(int count) throws Exception {
        // Returns as soon as count events are in; an extra event arriving after the assertion is
        // not checked.
        MainLooper.runUntil(() -> events.size() >= count);
    }

    @Test
    public void bannerListenerHearsOnTheMainThread() throws Exception {
        // The other overrides return fixed values or do nothing; only doLoad drives the test.
        BannerAdapter banner = new BannerAdapter() {
            @Override public View getBannerView() { return null; }
            @Override public boolean isReady() { return false; }
            @Override public void pause() { }
            @Override public void resume() { }
            @Override public void destroy() { }
            @Override protected void doSendBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) { }
            @Override public double getEcpm() { return 0; }

            @Override
            protected void doLoad(Context context, NameCodePair request) {
                // Loaded, show and a failure are fired together. The expected list shows the base
                // delivers all three in call order and keeps the failure after a load.
                dispatchLoaded();
                dispatchShow();
                dispatchLoadFailed(request.code, request.name);
            }
        };
        banner.setListener(new BannerAdapter.BannerListener() {
            @Override public void onAdLoadedUIThread() { heard("loaded"); }
            @Override public void onAdLoadFailedUIThread(int code, String msg) { heard("failed " + code + " " + msg); }
            @Override public void onBannerAdShowUIThread() { heard("show"); }
            @Override public void onBannerAdClickUIThread() { heard("click"); }
            @Override public void onBannerAdClosedUIThread() { heard("closed"); }
            @Override public void onBannerAdOpenedUIThread() { heard("opened"); }
            @Override public void onBannerAdLeftApplicationUIThread() { heard("left"); }
        });
        // loadAd hands the request to doLoad as given: its code 7 and name "banner" come back as
        // "failed 7 banner".
        banner.loadAd(context, new NameCodePair("banner", 7));
        awaitEvents(3);
        assertEquals(Arrays.asList("loaded", "show", "failed 7 banner"), events);
    }

    @Test
    public void interstitialListenerHearsOnTheMainThread() throws Exception {
        InterstitialAdapter interstitial = new InterstitialAdapter() {
            @Override public boolean isReady() { return false; }
            @Override public void pause() { }
            @Override public void resume() { }
            @Override public void destroy() { }
            @Override protected void doShow(Activity activity) { }
            @Override protected void doSendBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) { }
            @Override public double getEcpm() { return 0; }

            @Override
            protected void doLoad(Context context, AdIdentity request) {
                // Only loaded and closed are fired, and the expected list shows no other event is
                // added between or around them.
                dispatchAdLoaded();
                dispatchInterstitialAdClosed();
            }
        };
        interstitial.setListener(new InterstitialAdapter.InterstitialListener() {
            @Override public void onAdLoadedUIThread() { heard("loaded"); }
            @Override public void onAdLoadFailedUIThread(int code, String msg) { heard("failed"); }
            @Override public void onInterstitialAdShowUIThread() { heard("show"); }
            @Override public void onInterstitialAdClickUIThread() { heard("click"); }
            @Override public void onInterstitialAdClosedUIThread() { heard("closed"); }
            @Override public void onInterstitialAdOpenedUIThread() { heard("opened"); }
            @Override public void onInterstitialAdLeftApplicationUIThread() { heard("left"); }
        });
        interstitial.loadAd(context, new AdIdentity("interstitial"));
        awaitEvents(2);
        assertEquals(Arrays.asList("loaded", "closed"), events);
    }

    @Test
    public void fullScreenMarkLoadedAlsoSendsTheCacheEvent() throws Exception {
        final FullScreenAdapter fullScreen = new FullScreenAdapter() {
            // isReady mirrors isLoaded, which markLoaded sets.
            @Override public boolean isReady() { return isLoaded(); }
            @Override public void pause() { }
            @Override public void resume() { }
            @Override public void destroy() { }
            @Override protected void doShow(Activity activity) { }
            @Override protected void doSendBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) { }
            @Override public double getEcpm() { return 0; }

            @Override
            protected void doLoad(Context context, AdPrice request) {
                dispatchAdLoaded();
                // markLoaded alone yields the cache event. The listener already sees isLoaded true
                // there, as "cached, loaded true" shows, and no second loaded event comes.
                markLoaded();
            }
        };
        fullScreen.setListener(new FullScreenAdapter.FullScreenListener() {
            @Override public void onAdLoadedUIThread() { heard("loaded"); }
            @Override public void onAdLoadFailedUIThread(int code, String msg) { heard("failed"); }
            @Override public void onAdVideoCacheUIThread() { heard("cached, loaded " + fullScreen.isLoaded()); }
            @Override public void onFullScreenAdShowUIThread() { heard("show"); }
            @Override public void onFullScreenAdClickUIThread() { heard("click"); }
            @Override public void onFullScreenAdClosedUIThread() { heard("closed"); }
            @Override public void onFullVideoCompleteUIThread() { heard("complete"); }
            @Override public void onFullScreenAdErrorUIThread() { heard("error"); }
            @Override public void onFullScreenAdRewardVerifyUIThread(FullScreenAdapter.RewardVerifyResult result) { heard("verify"); }
            @Override public void onFullScreenAdSkippedUIThread() { heard("skipped"); }
        });
        // doLoad ignores the request, so AdPrice's arguments play no part.
        fullScreen.loadAd(context, new AdPrice("full", 1f, null));
        awaitEvents(2);
        assertEquals(Arrays.asList("loaded", "cached, loaded true"), events);
    }

    @Test
    public void feedHandsItsListOfAdsOnAsLoaded() throws Exception {
        // An empty list is enough, since the check is on identity.
        final List<NativeAdWrapper> ads = Collections.emptyList();
        final List<List<NativeAdWrapper>> received = new ArrayList<>();
        FeedAdapter feed = new FeedAdapter() {
            @Override
            protected void doLoad(Context context, FeedRequest request) {
                dispatchAdLoaded(ads);
            }
        };
        feed.setListener(new FeedAdapter.FeedListener() {
            @Override
            public void onAdLoadedUIThread(List<NativeAdWrapper> loaded) {
                heard("loaded");
                received.add(loaded);
            }

            @Override
            public void onAdLoadFailedUIThread(int code, String msg) {
                heard("failed");
            }
        });
        feed.loadAd(context, new FeedRequest());
        awaitEvents(1);
        assertEquals(Collections.singletonList("loaded"), events);
        // The listener gets the very list doLoad dispatched, not a copy.
        assertSame(ads, received.get(0));
    }
}
