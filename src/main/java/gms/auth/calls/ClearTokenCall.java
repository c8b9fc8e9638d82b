/*
 * Sends a token and its extras over the given binder and turns the reply Bundle into an outcome:
 * null on success, otherwise a GoogleAuthException.
 */
package gms.auth.calls;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.internal.auth.zzf;

import java.io.IOException;

public final class ClearTokenCall implements RemoteCall {
    public final String token;
    public final Bundle extras;

    public ClearTokenCall(String token, Bundle extras) {
        this.token = token;
        this.extras = extras;
    }

    @Override
    public final Object execute(IBinder iBinder) throws RemoteException, IOException, GoogleAuthException {
        Bundle bundle = (Bundle) zzd.zzb(zzf.zza(iBinder).zza(this.token, this.extras));
        // The error text is read before the check so it can become the exception message; a
        // missing "booleanResult" reads as false, so the call throws.
        String error = bundle.getString("Error");
        if (bundle.getBoolean("booleanResult")) {
            return null;
        }
        throw new GoogleAuthException(error);
    }
}
