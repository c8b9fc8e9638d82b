/*
 * Sends the activity-paused event for one activity to the forwarder's measurement service, stamped
 * with the time the task was built.
 */
package analytics;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzee;

public final class ActivityPausedTask extends MeasurementTask {
    public final Activity activity;
    public final ActivityLifecycleForwarder forwarder;

    /**
     * Always reports failures (true), and it keeps the base class's no-op onFailure.
     */
    public ActivityPausedTask(ActivityLifecycleForwarder forwarder, Activity activity) {
        super(forwarder.measurementService, true);
        this.forwarder = forwarder;
        this.activity = activity;
    }

    @Override
    public final void run() throws RemoteException {
        // The activity is wrapped with ObjectWrapper for the call. A null from zzee.zze stops the
        // run in checkNotNull.
        Preconditions.checkNotNull(zzee.zze(this.forwarder.measurementService)).onActivityPaused(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
