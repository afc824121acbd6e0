package com.bytedance.msdk.api.v2.ad.custom.bean;

/**
 * Stand-in for the mediation host's service config, which can't be had here: the host's side
 * builds it with the slot id that the plug-in reads.
 */
public class GMCustomServiceConfig {
    private final String adnNetworkSlotId;

    public GMCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }
}
