/*
 * Walks positions 0 to zzc() minus one of a zzae source and returns zze(i) for each. zzc() is read
 * again on every call rather than cached.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzae;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexIterator implements Iterator {
    public final zzae source;
    public int index;

    public IndexIterator(zzae source) {
        this.source = source;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.source.zzc();
    }

    @Override
    public final Object next() {
        int current = this.index;
        if (current < this.source.zzc()) {
            this.index = current + 1;
            // The index advances before the element is fetched. Past the end, next throws naming
            // the index, e.g. "Out of bounds index: 5" when zzc() is 5.
            return this.source.zze(current);
        } else {
            throw new NoSuchElementException((new StringBuilder(35)).append("Out of bounds index: ").append(current).toString());
        }
    }
}
