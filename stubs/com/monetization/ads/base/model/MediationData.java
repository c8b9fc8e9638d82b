// Stand-in for the ad SDK's mediation data: the networks to try, in order.
package com.monetization.ads.base.model;

import java.util.List;

public class MediationData {
    public final List<MediationNetwork> networks;

    public MediationData(List<MediationNetwork> networks) {
        this.networks = networks;
    }

    /**
     * The mediation networks, in the order to try them.
     */
    public List<MediationNetwork> c() {
        return networks;
    }
}
