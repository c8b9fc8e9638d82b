/*
 * Sends the activity-created event, together with the saved state bundle, to the measurement
 * service held by the forwarder that built the task.
 */
package analytics;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzee;

public final class ActivityCreatedTask extends MeasurementTask {
    public final Bundle savedState;
    public final Activity activity;
    public final ActivityLifecycleForwarder forwarder;

    /**
     * Passes true as reportFailure to the base class, and the base constructor stamps the creation
     * time.
     */
    public ActivityCreatedTask(ActivityLifecycleForwarder forwarder, Bundle savedState, Activity activity) {
        super(forwarder.measurementService, true);
        this.forwarder = forwarder;
        this.savedState = savedState;
        this.activity = activity;
    }

    @Override
    public final void run() throws RemoteException {
        // The creation timestamp is sent, not the time the task runs. If zzee.zze returns null,
        // checkNotNull throws before any call is made.
        Preconditions.checkNotNull(zzee.zze(this.forwarder.measurementService)).onActivityCreated(ObjectWrapper.wrap(this.activity), this.savedState, this.timestamp);
    }
}
