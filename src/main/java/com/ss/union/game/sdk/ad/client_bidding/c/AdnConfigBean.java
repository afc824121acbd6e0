/*
 * Builds an ad-network config from JSON, where adn_app_id and adn_type are required and
 * adn_app_key defaults to empty. Any failure is logged and gives null, and enabled always starts
 * true because parse never sets it.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

import org.json.JSONObject;

import com.ss.union.game.sdk.ad.client_bidding.d.AdnType;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;

public class AdnConfigBean {
    public String appId;
    public String appKey;
    public AdnType adnType;
    public boolean enabled = true;

    /**
     * A null jsonObject or a missing required key throws, and the catch below turns that into a
     * null return, so callers must check for null.
     */
    public static AdnConfigBean parse(JSONObject jsonObject) {
        try {
            AdnConfigBean bean = new AdnConfigBean();
            bean.appId = jsonObject.getString("adn_app_id");
            bean.appKey = jsonObject.optString("adn_app_key", "");
            // Any Throwable from AdnType.fromType is caught too, so the whole bean is dropped.
            bean.adnType = AdnType.fromType(jsonObject.getInt("adn_type"));
            return bean;
        } catch (Throwable throwable) {
            CBLogger.log("CBAdnConfigBean", "", "parse adn config fail ", throwable);
            return null;
        }
    }

    @Override
    public String toString() {
        return "ADNConfigBean{" +
                "adn_app_id='" + appId + '\'' +
                ", adn_app_key='" + appKey + '\'' +
                ", adnType=" + adnType +
                '}';
    }
}
