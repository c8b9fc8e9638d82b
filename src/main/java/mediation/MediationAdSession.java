/*
 * Wires up one mediated ad load for an ad view controller. The constructor reads the controller's
 * request data and configuration, builds the parameter providers, a loader factory and the loader,
 * and then a callback tied to that same loader and to the container view. Afterwards one method
 * passes only the context to the loader, and the other starts a load with the stored callback.
 */
package mediation;

import android.content.Context;

import com.monetization.ads.base.AdResponse;
import com.monetization.ads.base.model.MediationData;
import com.yandex.mobile.ads.impl.d4_2;
import com.yandex.mobile.ads.impl.de;
import com.yandex.mobile.ads.impl.dw0;
import com.yandex.mobile.ads.impl.fh0;
import com.yandex.mobile.ads.impl.mh0;
import com.yandex.mobile.ads.impl.q2_2;
import com.yandex.mobile.ads.impl.zg0;

import adview.AdViewController;

public final class MediationAdSession implements de {

    public final zg0<MediationAdapter, MediationAdapter.Listener> loader;

    public final MediationAdapter.Listener callback;

    public MediationAdSession(AdViewController controller, AdResponse<String> adResponse, MediationData mediationData) {
        q2_2 adRequestData = controller.getAdRequestData();
        SizeParamsProvider sizeParamsProvider = new SizeParamsProvider(adRequestData);
        mh0 mediationParametersProvider = new mh0(adRequestData, adResponse);
        // The size provider and the mediation parameter provider both feed the loader factory; the
        // mediation parameter provider is also handed straight to the loader below.
        fh0<MediationAdapter> loaderFactory = new fh0<>(mediationData.c(), sizeParamsProvider, mediationParametersProvider);
        LoaderProvider loaderProvider = new LoaderProvider(loaderFactory);

        d4_2 adConfiguration = controller.getAdConfiguration();

        dw0 dataProvider = new dw0(controller, mediationData, adConfiguration);
        this.loader = new zg0<>(adRequestData, adConfiguration, new AdapterInvoker(), mediationParametersProvider, loaderProvider, dataProvider);

        ViewContainerRef viewHolder = new ViewContainerRef(controller.getContainerView());

        // Built last because the callback wraps the loader created above, so both refer to the
        // same loader instance.
        this.callback = new AdLoadCallback(controller, this.loader, viewHolder);
    }

    @Override
    public final void a(Context context) {
        this.loader.a(context);
    }

    @Override
    public final void a(Context context, AdResponse<String> adResponse) {
        // Every load reuses the one callback created in the constructor.
        this.loader.a(context, this.callback);
    }

}
