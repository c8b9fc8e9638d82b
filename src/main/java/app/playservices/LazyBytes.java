package app.playservices;

import java.lang.ref.WeakReference;

/**
 * ByteHolder that computes its bytes on demand and keeps them only weakly cached.
 */
public abstract class LazyBytes extends ByteHolder {
    /**
     * Empty byte reference that always returns null.
     */
    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);

    /**
     * Weak reference to the cached bytes. Initialized to point to the empty ref.
     */
    public WeakReference<byte[]> cachedBytes = EMPTY_REF;

    /**
     * Constructor that just defers to the super.
     */
    public LazyBytes(byte[] computedHash) {
        super(computedHash);
    }

    /**
     * Computes the bytes for this instance.
     */
    public abstract byte[] computeBytes();

    /**
     * Returns the bytes, computing them with computeBytes() if they are not cached.
     */
    @Override
    public final byte[] getBytes() {
        byte[] bytes;

        // computeBytes runs under the lock, so concurrent callers never compute at the same
        // moment.
        synchronized (this) {
            bytes = cachedBytes.get();
            if (bytes == null) {
                bytes = computeBytes();
                // A weak reference lets the garbage collector reclaim the array. A later call then
                // recomputes it, so callers may get different arrays.
                cachedBytes = new WeakReference<>(bytes);
            }
        }

        return bytes;
    }
}
