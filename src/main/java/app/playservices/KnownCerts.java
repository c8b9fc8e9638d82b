/*
 * Gathers the primary and secondary certificate holders into one array, in that order.
 */
package app.playservices;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class KnownCerts {
    public static final ByteHolder[] CERTS = {CertConstants.primaryCert, CertConstants.secondaryCert};
}
