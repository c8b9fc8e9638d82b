/*
 * Requests a new event id from the measurement service by passing the zzbz callback to
 * generateEventId. If the task fails, onFailure calls zzd(null) on the same callback, so it
 * receives null instead of no answer.
 */
package analytics;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzee;

public final class GenerateEventIdTask extends MeasurementTask {
    public final zzbz callback;
    public final zzee service;

    public GenerateEventIdTask(zzee service, zzbz callback) {
        super(service, true);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() throws RemoteException {
        Preconditions.checkNotNull(zzee.zze(this.service)).generateEventId(this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.zzd(null);
    }
}
