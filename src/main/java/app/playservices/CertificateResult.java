/*
 * Carries the outcome of a certificate check: a validity flag, an optional error message and an
 * optional cause. Every success shares one instance, while each failure call builds a new object.
 * logFailure writes a failure to the debug log only when that tag is loggable at DEBUG.
 */
package app.playservices;

import android.util.Log;

import javax.annotation.Nullable;

/**
 * Result of a certificate check, with an error message and cause on failure.
 */
public class CertificateResult {
    public final boolean valid;
    @Nullable
    public final String errorMessage;
    @Nullable
    public final Throwable cause;

    /**
     * Shared by every success() call, so a success allocates nothing and never carries a message
     * or cause.
     */
    public static final CertificateResult SUCCESS = new CertificateResult(true, null, null);

    public CertificateResult(boolean valid, @Nullable String errorMessage, @Nullable Throwable cause) {
        this.valid = valid;
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    public final void logFailure() {
        if (!valid && Log.isLoggable("GoogleCertificatesRslt", Log.DEBUG)) {
            if (cause != null) {
                // The cause's stack trace is logged with the message when one is present.
                Log.d("GoogleCertificatesRslt", getErrorMessage(), cause);
            } else {
                Log.d("GoogleCertificatesRslt", getErrorMessage());
            }
        }
    }

    public static CertificateResult success() {
        return SUCCESS;
    }

    public static CertificateResult failure(String errorMessage) {
        return new CertificateResult(false, errorMessage, null);
    }

    public static CertificateResult failureWithCause(String errorMessage, Throwable cause) {
        return new CertificateResult(false, errorMessage, cause);
    }

    /**
     * Returns the stored message as given, which is null for SUCCESS.
     */
    @Nullable
    public String getErrorMessage() {
        return this.errorMessage;
    }

}
