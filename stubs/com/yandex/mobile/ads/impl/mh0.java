// Stand-in for the ad SDK's mediation parameters provider: the server extras of each network.
package com.yandex.mobile.ads.impl;

import com.monetization.ads.base.AdResponse;
import com.monetization.ads.base.model.MediationNetwork;

import java.util.HashMap;
import java.util.Map;

public class mh0 {
    public final q2_2 adRequestData;
    public final AdResponse<String> adResponse;

    public mh0(q2_2 adRequestData, AdResponse<String> adResponse) {
        this.adRequestData = adRequestData;
        this.adResponse = adResponse;
    }

    public Map<String, String> serverExtras(MediationNetwork network) {
        return new HashMap<>(network.serverExtras);
    }
}
