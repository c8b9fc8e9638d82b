// Stand-in for the ad SDK's adapter invoker: destroys and loads one mediation adapter.
package com.yandex.mobile.ads.impl;

import android.content.Context;

import java.util.Map;

import mediationbase.AdapterBase;

public interface eh0<T, L> {
    /**
     * Destroys the adapter.
     */
    void a(AdapterBase adapter);

    /**
     * Loads through the adapter with the listener and the local and server extras.
     */
    void a(Context context, AdapterBase adapter, Object listener, Map<String, Object> localExtras, Map<String, String> serverExtras);
}
