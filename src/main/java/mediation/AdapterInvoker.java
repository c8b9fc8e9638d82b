/*
 * Bridges the generic loader contract to MediationAdapter. One overload destroys the adapter; the
 * other casts the callback to MediationAdapter.Listener and starts a load with both parameter
 * maps.
 */
package mediation;

import android.content.Context;

import com.yandex.mobile.ads.impl.eh0;

import java.util.Map;

import mediationbase.AdapterBase;

public final class AdapterInvoker implements eh0<MediationAdapter, MediationAdapter.Listener> {

    @Override
    public final void a(AdapterBase adapter) {
        ((MediationAdapter) adapter).destroy();
    }

    /**
     * Both casts throw ClassCastException if the adapter or callback is of another type.
     */
    @Override
    public final void a(Context context, AdapterBase adapter, Object callback,
                        Map adapterParameters, Map networkParameters) {
        ((MediationAdapter) adapter).load(context, (MediationAdapter.Listener) callback, adapterParameters, networkParameters);
    }

}
