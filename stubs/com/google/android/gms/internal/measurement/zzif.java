// Stand-in for the measurement SDK's shaded supplier interface.
package com.google.android.gms.internal.measurement;

public interface zzif<T> {
    /**
     * Returns the value.
     */
    T zza();
}
