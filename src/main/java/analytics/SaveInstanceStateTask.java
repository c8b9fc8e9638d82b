package analytics;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzee;

public final class SaveInstanceStateTask extends MeasurementTask {
    public final Activity activity;
    public final zzbz receiver;
    public final ActivityLifecycleForwarder forwarder;

    public SaveInstanceStateTask(ActivityLifecycleForwarder forwarder, Activity activity, zzbz receiver) {
        super(forwarder.measurementService, true);
        this.forwarder = forwarder;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public final void run() throws RemoteException {
        // The service delivers the state bundle into the receiver the forwarder waits on.
        Preconditions.checkNotNull(zzee.zze(this.forwarder.measurementService)).onActivitySaveInstanceState(ObjectWrapper.wrap(this.activity), this.receiver, this.timestamp);
    }

    @Override
    public final void onFailure() {
        // Completes the receiver with null so the waiting forwarder returns at once.
        this.receiver.zzd(null);
    }
}
