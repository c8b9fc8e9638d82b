// Stand-in for the ad SDK's adapter loader factory over the mediation networks.
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.monetization.ads.base.model.MediationNetwork;

import java.util.List;

public class fh0<T> {
    public final List<MediationNetwork> networks;
    public final sh0 localExtrasProvider;
    public final mh0 parametersProvider;

    public fh0(List<MediationNetwork> networks, sh0 localExtrasProvider, mh0 parametersProvider) {
        this.networks = networks;
        this.localExtrasProvider = localExtrasProvider;
        this.parametersProvider = parametersProvider;
    }

    public yg0<T> a(Context context, Class<T> adapterType) {
        return new yg0<>(context, adapterType, networks, localExtrasProvider);
    }
}
