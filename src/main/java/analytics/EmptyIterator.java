/*
 * The iterator holds no state, so the single INSTANCE can be handed out again and again without a
 * reset.
 */
package analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator with no elements, shared by every caller.
 */
public final class EmptyIterator implements Iterator {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    public static Iterator get() {
        return INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        // Throws on every call, since hasNext is never true.
        throw new NoSuchElementException();
    }
}
