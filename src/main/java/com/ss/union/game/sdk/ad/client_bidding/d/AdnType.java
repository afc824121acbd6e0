/*
 * Maps the config's numeric adn_type to a network and forwards init and reward-ad creation to that
 * network's AdnFactory. Each constant builds its factory once, when the enum is loaded, so every
 * init and createRewardAd call for a type reaches that same factory object.
 */
package com.ss.union.game.sdk.ad.client_bidding.d;

import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.b.AdnFactory;
import com.ss.union.game.sdk.ad.client_bidding.b.BaseRewardAd;
import com.ss.union.game.sdk.ad.client_bidding.c.AdnConfigBean;
import com.ss.union.game.sdk.ad.client_bidding.stub.StandInAdnFactory;

/**
 * The ad networks, each with its adn_type code in the config and its factory. No real network can
 * be had here, so the one network is the stand-in in stubs/.
 */
public enum AdnType {
    STAND_IN(1, new StandInAdnFactory());

    public final int type;
    private final AdnFactory factory;

    AdnType(int type, AdnFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    /**
     * Null for an unknown code.
     */
    public static AdnType fromType(int type) {
        // A linear scan of the constants: fromType(1) gives STAND_IN, and any other code gives
        // null.
        for (AdnType adnType : values()) {
            if (adnType.type == type) {
                return adnType;
            }
        }
        return null;
    }

    public BaseRewardAd createRewardAd() {
        return factory.createRewardAd();
    }

    public void init(Context context, AdnConfigBean config) {
        factory.init(context, config);
    }
}
