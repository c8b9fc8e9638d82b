// Stand-in for the ad SDK's mediation network entry: the adapter class to load and the network's server extras.
package com.monetization.ads.base.model;

import java.util.Map;

public class MediationNetwork {
    public final String adapterClassName;
    public final Map<String, String> serverExtras;

    public MediationNetwork(String adapterClassName, Map<String, String> serverExtras) {
        this.adapterClassName = adapterClassName;
        this.serverExtras = serverExtras;
    }
}
