package analytics;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzee;

/**
 * One unit of work queued on the measurement service. The service runs run() and calls onFailure()
 * when the call cannot be made.
 */
public abstract class MeasurementTask {
    /**
     * When set, the service also logs a failure of this task.
     */
    public final boolean reportFailure;
    /**
     * Taken when the task is created, so the service sees when the event happened, not when it ran.
     */
    public final long timestamp;

    /**
     * The service is the one the task will be queued on; it is handed to zzee.zzt by the caller.
     */
    public MeasurementTask(zzee service, boolean reportFailure) {
        this.reportFailure = reportFailure;
        this.timestamp = System.currentTimeMillis();
    }

    public abstract void run() throws RemoteException;

    public void onFailure() {
    }
}
