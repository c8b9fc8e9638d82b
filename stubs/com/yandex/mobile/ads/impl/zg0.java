// Stand-in for the ad SDK's mediated ad loader: loads through the first network whose adapter can be made; it fetches nothing itself.
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.monetization.ads.base.model.MediationNetwork;

import mediationbase.AdapterBase;

public class zg0<T extends AdapterBase, L> {
    public final q2_2 adRequestData;
    public final d4_2 adConfiguration;
    public final eh0<T, L> invoker;
    public final mh0 parametersProvider;
    public final ah0<T> loaderProvider;
    public final dw0 dataProvider;
    /**
     * The adapter loading or loaded now, or null.
     */
    public T current;

    public zg0(q2_2 adRequestData, d4_2 adConfiguration, eh0<T, L> invoker, mh0 parametersProvider, ah0<T> loaderProvider, dw0 dataProvider) {
        this.adRequestData = adRequestData;
        this.adConfiguration = adConfiguration;
        this.invoker = invoker;
        this.parametersProvider = parametersProvider;
        this.loaderProvider = loaderProvider;
        this.dataProvider = dataProvider;
    }

    /**
     * Destroys the current adapter, if any.
     */
    public void a(Context context) {
        if (current != null) {
            invoker.a(current);
            current = null;
        }
    }

    /**
     * Loads through the first network in order whose adapter can be made; false when none.
     */
    public boolean a(Context context, L listener) {
        yg0<T> loader = loaderProvider.a(context);
        for (MediationNetwork network : loader.networks) {
            T adapter = loader.create(network);
            if (adapter != null) {
                current = adapter;
                invoker.a(context, adapter, listener, loader.localExtras(), parametersProvider.serverExtras(network));
                return true;
            }
        }
        return false;
    }
}
