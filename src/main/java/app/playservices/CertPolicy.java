package app.playservices;

import com.google.android.gms.internal.common.zzag;

/**
 * Certificate policy for a package: its name with ordered test and production certificates.
 * The minimum version passed in is not kept.
 */
public final class CertPolicy {
    public final String packageName;
    public final zzag<byte[]> testCerts;
    public final zzag<byte[]> prodCerts;

    /**
     * testCerts receives the builder's orderedTestCerts list, which withTestCerts fills. Both lists are
     * stored as given.
     */
    public CertPolicy(String packageName, long minimumVersion, zzag<byte[]> testCerts, zzag<byte[]> prodCerts) {
        this.packageName = packageName;
        this.testCerts = testCerts;
        this.prodCerts = prodCerts;
    }

}
