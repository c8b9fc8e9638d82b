/*
 * Queries the remote service for an account name over the given binder and maps the reply's
 * "Error" string to a status through zzay.zzc. SUCCESS returns Boolean.TRUE. A status accepted by
 * zzay.zza throws UserRecoverableAuthException carrying the reply's recovery intent. Any other
 * status throws GoogleAuthException.
 */
package gms.auth.calls;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.internal.auth.zzay;
import com.google.android.gms.internal.auth.zzf;

import java.io.IOException;

public final class TokenRecoveryCall implements RemoteCall {
    public final String accountName;

    public TokenRecoveryCall(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public final Object execute(IBinder iBinder) throws RemoteException, IOException, GoogleAuthException {
        Bundle bundle = (Bundle) zzd.zzb(zzf.zza(iBinder).zza(this.accountName));
        String error = bundle.getString("Error");
        // Read before the status checks although only the recoverable branch uses it; it is null
        // when the reply holds no such entry.
        Intent intent = bundle.getParcelable("userRecoveryIntent");
        zzay status = zzay.zzc(error);
        if (zzay.SUCCESS.equals(status)) {
            return Boolean.TRUE;
        }
        if (zzay.zza(status)) {
            // The builder's capacity is the status text length plus 31, the exact length of the
            // fixed prefix, so it never has to grow.
            zzd.zza().w("GoogleAuthUtil", new Object[]{new StringBuilder(String.valueOf(status).length() + 31).append("isUserRecoverableError status: ").append(String.valueOf(status)).toString()});
            throw new UserRecoverableAuthException(error, intent);
        }
        throw new GoogleAuthException(error);
    }
}
