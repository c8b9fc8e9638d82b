package app.playservices;

/**
 * Holds one certificate's bytes, with the bytes it was identified by at construction.
 */
public abstract class ByteHolder {
    public final byte[] computedHash;

    public ByteHolder(byte[] computedHash) {
        this.computedHash = computedHash;
    }

    public abstract byte[] getBytes();
}
