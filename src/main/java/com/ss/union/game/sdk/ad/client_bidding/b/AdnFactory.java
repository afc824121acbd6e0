/*
 * Contract a network type implements to initialise itself from an AdnConfigBean and to create one
 * adapter for each ad format: reward, banner, interstitial, full-screen and feed.
 */
package com.ss.union.game.sdk.ad.client_bidding.b;

import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.c.AdnConfigBean;

public interface AdnFactory {
    BaseRewardAd createRewardAd();

    void init(Context context, AdnConfigBean config);

    BannerAdapter createBannerAd();

    InterstitialAdapter createInterstitialAd();

    FullScreenAdapter createFullScreenAd();

    FeedAdapter createFeedAd();

}
