/*
 * Supplies per-context loaders for MediationAdapter by delegating to the injected factory, passing
 * MediationAdapter.class as the adapter type.
 */
package mediation;

import android.content.Context;

import com.yandex.mobile.ads.impl.ah0;
import com.yandex.mobile.ads.impl.fh0;
import com.yandex.mobile.ads.impl.yg0;

public final class LoaderProvider implements ah0<MediationAdapter> {

    public final fh0<MediationAdapter> loaderFactory;

    public LoaderProvider(fh0<MediationAdapter> loaderFactory) {
        this.loaderFactory = loaderFactory;
    }

    @Override
    public final yg0<MediationAdapter> a(Context context) {
        return loaderFactory.a(context, MediationAdapter.class);
    }

}
