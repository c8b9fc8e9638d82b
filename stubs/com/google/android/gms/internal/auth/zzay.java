// Stand-in for the Google auth library's status parsed from a reply's "Error" text.
package com.google.android.gms.internal.auth;

public enum zzay {
    SUCCESS("Ok", false),
    NEED_PERMISSION("NeedPermission", true),
    NEED_REMOTE_CONSENT("NeedRemoteConsent", true),
    UNKNOWN("UNKNOWN", false);

    public final String text;
    public final boolean userRecoverable;

    zzay(String text, boolean userRecoverable) {
        this.text = text;
        this.userRecoverable = userRecoverable;
    }

    /**
     * The status named by the text; UNKNOWN for none or an unknown one.
     */
    public static zzay zzc(String text) {
        for (zzay status : values()) {
            if (status.text.equals(text)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * Whether the user can resolve the status.
     */
    public static boolean zza(zzay status) {
        return status.userRecoverable;
    }
}
