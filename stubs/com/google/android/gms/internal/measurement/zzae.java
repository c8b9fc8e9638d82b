// Stand-in for the measurement SDK's array value: a growable list of values.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class zzae implements zzap {
    public final List<Object> elements = new ArrayList<>();

    public zzae(List<?> elements) {
        this.elements.addAll(elements);
    }

    /**
     * The number of elements.
     */
    public int zzc() {
        return elements.size();
    }

    /**
     * The element at the index.
     */
    public Object zze(int index) {
        return elements.get(index);
    }
}
