/*
 * Bridges Android activity lifecycle callbacks to the measurement service. Each callback wraps its
 * arguments in a matching task object and hands it to zzee.zzt together with the shared zzee
 * instance. The tasks read that instance back through the forwarder's measurementService field.
 * Only the save-state callback waits for a reply, merging a bundle from the service into the
 * outgoing state.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzee;

public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final zzee measurementService;

    public ActivityLifecycleForwarder(zzee measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        zzee.zzt(this.measurementService, new ActivityCreatedTask(this, bundle, activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        zzee.zzt(this.measurementService, new ActivityDestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        zzee.zzt(this.measurementService, new ActivityPausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        zzee.zzt(this.measurementService, new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The receiver is passed to SaveInstanceStateTask and then polled below for a Bundle.
        zzbz receiver = new zzbz();
        zzee.zzt(this.measurementService, new SaveInstanceStateTask(this, activity, receiver));
        // Waits up to 50 ms for the saved state bundle
        Bundle saved = receiver.zzb(50L);
        // When no bundle comes back, the framework's bundle is left untouched. Otherwise putAll
        // overwrites any keys with the same names.
        if (saved != null) {
            bundle.putAll(saved);
        }

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        zzee.zzt(this.measurementService, new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        zzee.zzt(this.measurementService, new ActivityStoppedTask(this, activity));
    }
}
