/*
 * Parses one mapping from an ohayoo_rit_id and ad_type to its list of ad-network rits from the
 * adn_rits array. A failure on the outer required keys, including a missing adn_rits array, logs
 * and returns null for the whole bean. A bad array entry only drops that entry.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.union.game.sdk.ad.client_bidding.d.AdnType;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;

public class AdnRitInfoBean {
    public String ritId;
    public int adType;
    public List<AdnRit> rits;

    public static AdnRitInfoBean parse(JSONObject jsonObject) {
        try {
            AdnRitInfoBean bean = new AdnRitInfoBean();
            bean.ritId = jsonObject.getString("ohayoo_rit_id");
            bean.adType = jsonObject.getInt("ad_type");
            bean.rits = new ArrayList<>();
            JSONArray adnRitArray = jsonObject.getJSONArray("adn_rits");
            // For example, with three entries where the second lacks adn_rit_id, AdnRit.parse
            // returns null for it and rits ends with two items; an empty array gives an empty
            // list, not null.
            for (int i = 0; i < adnRitArray.length(); i++) {
                AdnRit rit = AdnRit.parse(adnRitArray.getJSONObject(i));
                if (rit != null) {
                    bean.rits.add(rit);
                }
            }
            return bean;
        } catch (Throwable throwable) {
            CBLogger.log("CBAdRitBean", "parse ADNRitInfoBean fail: ", jsonObject + "", throwable);
            return null;
        }
    }

    /**
     * The list prints through each AdnRit's own toString.
     */
    @Override
    public String toString() {
        return "ADNRitInfoBean{" +
                "ohayoo_rit_id='" + ritId + '\'' +
                ", ad_type=" + adType +
                ", adn_rits=" + rits +
                '}';
    }

    /**
     * Maps one rit to its ad network; a missing adn_type or adn_rit_id makes parse log and return
     * null.
     */
    public static class AdnRit {
        public String adnRitId;
        public AdnType adnType;

        public static AdnRit parse(JSONObject jsonObject) {
            try {
                AdnRit bean = new AdnRit();
                bean.adnType = AdnType.fromType(jsonObject.getInt("adn_type"));
                bean.adnRitId = jsonObject.getString("adn_rit_id");
                return bean;
            } catch (Throwable throwable) {
                CBLogger.log("CBAdRitBean.Rit", "parse rit fail: ", jsonObject + "", throwable);
                return null;
            }
        }

        @Override
        public String toString() {
            return "Rit{" +
                    "adn_rit_id='" + adnRitId + '\'' +
                    ", adnType=" + adnType +
                    '}';
        }
    }
}
