/*
 * Holds a value known to be present: zza returns it and zzb reports true. Equality and hashing
 * follow the held value, so two instances are equal exactly when their values are equal. toString
 * prints, for example, Optional.of(abc).
 */
package analytics;

import com.google.android.gms.internal.measurement.zzid;

import javax.annotation.CheckForNull;

public final class PresentOptional extends zzid {
    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(@CheckForNull Object other) {
        // Only another PresentOptional can match; anything else, including null, gives false.
        if (other instanceof PresentOptional) {
            PresentOptional optional = (PresentOptional)other;
            return this.value.equals(optional.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hash = this.value.hashCode();
        return hash + 1502476572;
    }

    @Override
    public final String toString() {
        String valueText = String.valueOf(this.value);
        int length = valueText.length();
        return (new StringBuilder(10 + length)).append("Optional.of(").append(valueText).append(")").toString();
    }

    @Override
    public final Object zza() {
        return this.value;
    }

    @Override
    public final boolean zzb() {
        return true;
    }
}
