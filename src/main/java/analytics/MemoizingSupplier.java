/*
 * Wraps a zzif supplier so that its zza() result is computed once and returned on every later
 * call, including a null result. initialized is volatile and is set only after value is written,
 * so the unsynchronized fast path sees a value published under the lock. toString shows the
 * delegate before first use and the cached value after it.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzif;

import java.io.Serializable;

import javax.annotation.CheckForNull;

public final class MemoizingSupplier implements Serializable, zzif {
    public final zzif delegate;
    /**
     * Both cache fields are transient. After deserialization they return to false and null, so the
     * delegate is asked again.
     */
    public volatile transient boolean initialized;
    @CheckForNull
    public transient Object value;

    public MemoizingSupplier(zzif delegate) {
        if (delegate == null) {
            // throw null raises NullPointerException, which rejects a null delegate at
            // construction.
            throw null;
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public final String toString() {
        Object description;
        if (this.initialized) {
            String valueText = String.valueOf(this.value);
            description = (new StringBuilder(25 + valueText.length())).append("<supplier that returned ").append(valueText).append(">").toString();
        } else {
            description = this.delegate;
        }

        String descriptionText = String.valueOf(description);
        return (new StringBuilder(19 + descriptionText.length())).append("Suppliers.memoize(").append(descriptionText).append(")").toString();
    }

    @Override
    public final Object zza() {
        // Double-checked locking so the delegate is only queried once
        if (!this.initialized) {
            synchronized(this) {
                if (!this.initialized) {
                    Object result = this.delegate.zza();
                    this.value = result;
                    this.initialized = true;
                    return result;
                }
            }
        }

        return this.value;
    }
}
