// Stand-in for the measurement SDK's named function value.
package com.google.android.gms.internal.measurement;

import java.util.List;

public abstract class zzai implements zzap {
    public final String name;

    public zzai(String name) {
        this.name = name;
    }

    /**
     * Calls the function in the given context with the given arguments.
     */
    public abstract zzap zza(zzg context, List<zzap> arguments);
}
