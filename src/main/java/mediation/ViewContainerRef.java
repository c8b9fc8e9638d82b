/*
 * Holds the ad container view weakly, so it can be collected once released, together with a
 * Handler bound to the main thread's looper.
 */
package mediation;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import adview.AdContainerView;

public final class ViewContainerRef {

    public final WeakReference<ViewGroup> viewRef;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewContainerRef(AdContainerView viewContainer) {
        this.viewRef = new WeakReference<ViewGroup>(viewContainer);
    }

}
