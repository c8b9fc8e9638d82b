// Stand-in for the measurement SDK's shaded optional type.
package com.google.android.gms.internal.measurement;

public abstract class zzid<T> {
    /**
     * The value.
     */
    public abstract T zza();

    /**
     * Whether a value is present.
     */
    public abstract boolean zzb();
}
