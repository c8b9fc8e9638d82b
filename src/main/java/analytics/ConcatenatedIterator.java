/*
 * Yields every element of the first iterator and then every element of the second, each wrapped as
 * zzat. Integer elements of the first become their decimal string, and String elements of the
 * second are used as they are.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzat;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatenatedIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ConcatenatedIterator(zzae array, Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean hasNext() {
        if (!this.first.hasNext()) {
            return this.second.hasNext();
        } else {
            return true;
        }
    }

    @Override
    public final Object next() {
        if (this.first.hasNext()) {
            // The casts assume Integers from the first iterator and Strings from the second; any
            // other type throws ClassCastException. For example, index 3 becomes zzat("3").
            Integer index = (Integer)this.first.next();
            return new zzat(index.toString());
        } else if (this.second.hasNext()) {
            String key = (String)this.second.next();
            return new zzat(key);
        } else {
            throw new NoSuchElementException();
        }
    }
}
