/*
 * Asks the measurement service for the current screen class by passing the zzbz callback to
 * getCurrentScreenClass. If the task fails, onFailure calls zzd(null) on the same callback, so it
 * receives null instead of no answer.
 */
package analytics;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzee;

public final class CurrentScreenClassTask extends MeasurementTask {
    public final zzbz callback;
    public final zzee service;

    public CurrentScreenClassTask(zzee service, zzbz callback) {
        super(service, true);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() throws RemoteException {
        Preconditions.checkNotNull(zzee.zze(this.service)).getCurrentScreenClass(this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.zzd(null);
    }
}
