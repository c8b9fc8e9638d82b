/*
 * A zzai named "silent" whose zza call ignores its context and arguments and returns the function
 * object itself.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzt;

import java.util.List;

public final class SilentFunction extends zzai {
    public SilentFunction(zzt owner, String name) {
        super("silent");
    }

    @Override
    public final zzap zza(zzg context, List arguments) {
        return this;
    }
}
