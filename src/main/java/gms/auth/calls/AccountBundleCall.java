/*
 * Sends one Account over the given binder and returns the reply as a Bundle: the binder goes to
 * zzf.zza, the account to that result's zza, and the reply through zzd.zzb before the cast.
 */
package gms.auth.calls;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.internal.auth.zzf;

import java.io.IOException;

public final class AccountBundleCall implements RemoteCall {
    public final Account account;

    public AccountBundleCall(Account account) {
        this.account = account;
    }

    @Override
    public final Object execute(IBinder iBinder) throws RemoteException, IOException, GoogleAuthException {
        return (Bundle) zzd.zzb(zzf.zza(iBinder).zza(this.account));
    }
}
