// Stand-in for the Google auth library's helper: checks a binder reply and gives the auth log.
package com.google.android.gms.auth;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class zzd {
    public static final AuthLog LOG = new AuthLog();

    /**
     * Returns the reply; a missing reply means the service could not answer.
     */
    public static <T> T zzb(T reply) throws IOException {
        if (reply == null) {
            throw new IOException("Service unavailable.");
        }
        return reply;
    }

    public static AuthLog zza() {
        return LOG;
    }

    public static final class AuthLog {
        /**
         * Logs the parts as one warning under the tag.
         */
        public void w(String tag, Object... parts) {
            Log.w(tag, TextUtils.join(" ", parts));
        }
    }
}
