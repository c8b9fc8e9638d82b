/*
 * Bundles what a mediated ad load reports back to: the loader, an e60 built from that same loader,
 * the container view reference and the controller.
 */
package mediation;

import com.yandex.mobile.ads.impl.e60;
import com.yandex.mobile.ads.impl.zg0;

import java.lang.ref.WeakReference;

import adview.AdViewController;

public final class AdLoadCallback implements MediationAdapter.Listener {

    public final e60 adapter;

    public final zg0<MediationAdapter, MediationAdapter.Listener> loader;

    public final ViewContainerRef viewHolder;

    public final WeakReference<AdViewController> controllerRef;

    public AdLoadCallback(AdViewController controller, zg0<MediationAdapter, MediationAdapter.Listener> loader, ViewContainerRef viewHolder) {
        this.loader = loader;

        this.viewHolder = viewHolder;

        // The controller is held weakly, so this callback does not by itself keep the controller
        // from being garbage collected.
        this.controllerRef = new WeakReference<>(controller);

        this.adapter = new e60(loader);
    }


}
