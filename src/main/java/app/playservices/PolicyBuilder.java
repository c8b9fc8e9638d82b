package app.playservices;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.common.zzag;

import java.util.List;

/**
 * Builder for a CertPolicy.
 */
public final class PolicyBuilder {
    public String packageName;
    public long minimumStampedVersionNumber;
    public zzag<byte[]> orderedTestCerts;
    public zzag<byte[]> orderedProdCerts;

    public PolicyBuilder() {
        this.packageName = null;
        // -1 marks the version as unset, so build() rejects a builder that never received
        // withMinimumVersion. A value of 0 is accepted.
        this.minimumStampedVersionNumber = -1;
        this.orderedTestCerts = zzag.zzl();
        this.orderedProdCerts = zzag.zzl();
    }

    /**
     * Build the CertPolicy.
     */
    public final CertPolicy build() {
        // Checks run in order: package name, then version, then certificates. The first one that
        // fails throws IllegalStateException.
        if (packageName == null) {
            throw new IllegalStateException("packageName must be defined");
        }
        if (minimumStampedVersionNumber < 0) {
            throw new IllegalStateException("minimumStampedVersionNumber must be greater than or equal to 0");
        }
        // At least one of the test list (held in orderedTestCerts) and the production list must be
        // non-empty.
        if (orderedTestCerts.isEmpty() && orderedProdCerts.isEmpty()) {
            throw new IllegalStateException(
                    "Either orderedTestCerts or orderedProdCerts must have at least one cert");
        }
        return new CertPolicy(packageName, minimumStampedVersionNumber, orderedTestCerts, orderedProdCerts);
    }

    /**
     * Set the list of ordered test certificates.
     */
    public final PolicyBuilder withTestCerts(List<byte[]> testCerts) {
        // A null list throws at once. Each call replaces the earlier test list rather than adding
        // to it.
        Preconditions.checkNotNull(testCerts);
        this.orderedTestCerts = zzag.zzk(testCerts);
        return this;
    }

    /**
     * Set the list of ordered production certificates.
     */
    public final PolicyBuilder withProdCerts(List<byte[]> prodCerts) {
        Preconditions.checkNotNull(prodCerts);
        this.orderedProdCerts = zzag.zzk(prodCerts);
        return this;
    }

    /**
     * Set the minimumStampedVersionNumber.
     */
    public final PolicyBuilder withMinimumVersion(long minimumVersion) {
        this.minimumStampedVersionNumber = minimumVersion;
        return this;
    }

    /**
     * Set the packageName.
     */
    public final PolicyBuilder withPackageName(String packageName) {
        // Null is accepted here and rejected only by build().
        this.packageName = packageName;
        return this;
    }
}
