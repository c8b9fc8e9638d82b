// Stand-in for the ad SDK's adapter loader: makes the adapter each mediation network names.
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.monetization.ads.base.model.MediationNetwork;

import java.util.List;
import java.util.Map;

public class yg0<T> {
    public final Context context;
    public final Class<T> adapterType;
    public final List<MediationNetwork> networks;
    public final sh0 localExtrasProvider;

    public yg0(Context context, Class<T> adapterType, List<MediationNetwork> networks, sh0 localExtrasProvider) {
        this.context = context;
        this.adapterType = adapterType;
        this.networks = networks;
        this.localExtrasProvider = localExtrasProvider;
    }

    /**
     * A new adapter of the network's class, or null when that class is missing or not an adapter
     * of this loader's type.
     */
    public T create(MediationNetwork network) {
        try {
            Class<?> adapterClass = Class.forName(network.adapterClassName);
            if (!adapterType.isAssignableFrom(adapterClass)) {
                return null;
            }
            return adapterType.cast(adapterClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public Map<String, Object> localExtras() {
        return localExtrasProvider.a(context);
    }
}
