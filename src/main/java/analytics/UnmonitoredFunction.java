/*
 * A zzai named "unmonitored" whose zza call ignores its context and arguments and returns the
 * function object itself.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzt;

import java.util.List;

public final class UnmonitoredFunction extends zzai {
    public UnmonitoredFunction(zzt owner, String name) {
        super("unmonitored");
    }

    @Override
    public final zzap zza(zzg context, List arguments) {
        return this;
    }
}
