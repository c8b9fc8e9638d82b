/*
 * Hands out EmptyIterator.get() for every iterator() call.
 */
package analytics;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return EmptyIterator.get();
    }
}
