/*
 * Computes a zzif delegate's result once under a lock, returns the cached value afterwards, and
 * then drops the delegate. The delegate field doubles as the state for toString: while it is
 * non-null toString shows the delegate, and once it is cleared toString shows the cached value.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzif;

import javax.annotation.CheckForNull;

public final class SafeMemoizingSupplier implements zzif {
    public volatile boolean initialized;
    @CheckForNull
    public volatile zzif delegate;
    @CheckForNull
    public Object value;

    public SafeMemoizingSupplier(zzif delegate) {
        if (delegate == null) {
            throw null;
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public final Object zza() {
        // The delegate is released after its first result so it can be collected
        if (!this.initialized) {
            synchronized(this) {
                if (!this.initialized) {
                    zzif current = this.delegate;
                    // getClass() throws NullPointerException on a null delegate. This line is
                    // reached only while initialized is false, when the delegate is still set.
                    current.getClass();
                    Object result = current.zza();
                    this.value = result;
                    // initialized is written after value and before the delegate is cleared. value
                    // itself is not volatile, so readers rely on the volatile read of initialized
                    // to see it.
                    this.initialized = true;
                    this.delegate = null;
                    return result;
                }
            }
        }

        return this.value;
    }

    @Override
    public final String toString() {
        Object description = this.delegate;
        if (description == null) {
            String valueText = String.valueOf(this.value);
            description = (new StringBuilder(25 + valueText.length())).append("<supplier that returned ").append(valueText).append(">").toString();
        }

        String descriptionText = String.valueOf(description);
        return (new StringBuilder(19 + descriptionText.length())).append("Suppliers.memoize(").append(descriptionText).append(")").toString();
    }
}
