/*
 * A static registry filled by init. Network configs are handed to their AdnType as they are
 * parsed, then each slot's rit list is stored under its ritId for getRits, and the timeout is kept
 * for the auction to read. Before any init, getRits gives null and getTimeout gives 0.
 */
package com.ss.union.game.sdk.ad.client_bidding.a;

import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.c.AdnConfigBean;
import com.ss.union.game.sdk.ad.client_bidding.c.AdnRitInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the config: the auction's timeout and the rits of each slot. init replaces what an earlier
 * init set.
 */
public class RitManager {

    private static final Map<String, AdnRitInfoBean> RIT_INFOS = new HashMap<>();
    private static long timeout;

    /**
     * Reads timeout (milliseconds), adn_configs and rit_infos. A bean that parses to null is
     * skipped, and each network whose adn_type is known is initialised with its config.
     */
    public static void init(Context context, JSONObject config) {
        // Clearing first means a slot missing from the new config is gone afterwards. A config
        // without "timeout" yields 0 through optLong.
        RIT_INFOS.clear();
        timeout = config.optLong("timeout");
        JSONArray adnConfigs = config.optJSONArray("adn_configs");
        for (int i = 0; adnConfigs != null && i < adnConfigs.length(); i++) {
            AdnConfigBean bean = AdnConfigBean.parse(adnConfigs.optJSONObject(i));
            // A config whose adn_type has no AdnType gets no init. Two valid configs of one
            // adn_type init that network twice, the later one last.
            if (bean != null && bean.adnType != null) {
                bean.adnType.init(context, bean);
            }
        }
        JSONArray ritInfos = config.optJSONArray("rit_infos");
        for (int i = 0; ritInfos != null && i < ritInfos.length(); i++) {
            AdnRitInfoBean bean = AdnRitInfoBean.parse(ritInfos.optJSONObject(i));
            if (bean != null) {
                // Keyed by ritId, so a second slot with the same id replaces the first.
                RIT_INFOS.put(bean.ritId, bean);
            }
        }
    }

    /**
     * The rits of the slot whose ritId is slotId, or null when there is none.
     */
    public static List<AdnRitInfoBean.AdnRit> getRits(String slotId) {
        AdnRitInfoBean bean = RIT_INFOS.get(slotId);
        // Returns the bean's own list. A slot whose adn_rits array is empty gives an empty list,
        // not null.
        return bean == null ? null : bean.rits;
    }

    public static long getTimeout() {
        return timeout;
    }
}
