package com.ss.union.game.sdk.ad.client_bidding.stub;

import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.b.AdnFactory;
import com.ss.union.game.sdk.ad.client_bidding.b.BannerAdapter;
import com.ss.union.game.sdk.ad.client_bidding.b.BaseRewardAd;
import com.ss.union.game.sdk.ad.client_bidding.b.FeedAdapter;
import com.ss.union.game.sdk.ad.client_bidding.b.FullScreenAdapter;
import com.ss.union.game.sdk.ad.client_bidding.b.InterstitialAdapter;
import com.ss.union.game.sdk.ad.client_bidding.c.AdnConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for an ad network, as no real one can be had here. It serves rewarded video only, from
 * the fills that the host's side puts in: a network rit id, its eCPM and the delay before it
 * answers. It keeps the config it was initialised with, the rit ids it was asked to load and the
 * bid results that each rit is sent.
 */
public class StandInAdnFactory implements AdnFactory {

    static final Map<String, Fill> FILLS = new ConcurrentHashMap<>();
    static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    static final Map<String, List<String>> BID_RESULTS = new ConcurrentHashMap<>();
    private static AdnConfigBean config;

    /**
     * The rit answers loaded at this eCPM, delayMillis after its load, on the main looper.
     */
    public static void putFill(String adnRitId, double ecpm, long delayMillis) {
        FILLS.put(adnRitId, new Fill(ecpm, delayMillis));
    }

    public static void clear() {
        FILLS.clear();
        REQUESTS.clear();
        BID_RESULTS.clear();
        config = null;
    }

    public static AdnConfigBean getConfig() {
        return config;
    }

    public static List<String> getRequests() {
        return REQUESTS;
    }

    public static List<String> getBidResults(String adnRitId) {
        List<String> results = BID_RESULTS.get(adnRitId);
        return results == null ? new ArrayList<String>() : results;
    }

    static class Fill {
        final double ecpm;
        final long delayMillis;

        Fill(double ecpm, long delayMillis) {
            this.ecpm = ecpm;
            this.delayMillis = delayMillis;
        }
    }

    @Override
    public BaseRewardAd createRewardAd() {
        return new StandInRewardAd();
    }

    @Override
    public void init(Context context, AdnConfigBean config) {
        StandInAdnFactory.config = config;
    }

    @Override
    public BannerAdapter createBannerAd() {
        return null;
    }

    @Override
    public InterstitialAdapter createInterstitialAd() {
        return null;
    }

    @Override
    public FullScreenAdapter createFullScreenAd() {
        return null;
    }

    @Override
    public FeedAdapter createFeedAd() {
        return null;
    }
}
