/*
 * Forwards one activity-destroyed event to the measurement service, keeping the forwarder and the
 * activity until the task runs.
 */
package analytics;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzee;

public final class ActivityDestroyedTask extends MeasurementTask {
    public final Activity activity;
    public final ActivityLifecycleForwarder forwarder;

    public ActivityDestroyedTask(ActivityLifecycleForwarder forwarder, Activity activity) {
        super(forwarder.measurementService, true);
        this.forwarder = forwarder;
        this.activity = activity;
    }

    @Override
    public final void run() throws RemoteException {
        // The target comes from zzee.zze on the forwarder's shared service. The activity is
        // wrapped with ObjectWrapper and sent with the timestamp inherited from MeasurementTask.
        // checkNotNull throws NullPointerException if zze yields null.
        Preconditions.checkNotNull(zzee.zze(this.forwarder.measurementService)).onActivityDestroyed(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
