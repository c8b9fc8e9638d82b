/*
 * Asks the remote service, over the given binder, for the change events of one account from an
 * event index on, and returns the response's event list. The request is rebuilt from the two
 * fields on every execute, so one call object can run more than once.
 */
package gms.auth.calls;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.internal.auth.zzf;

import java.io.IOException;

public final class AccountChangeEventsCall implements RemoteCall {
    public final String accountName;
    public final int eventIndex;

    public AccountChangeEventsCall(String accountName, int eventIndex) {
        this.accountName = accountName;
        this.eventIndex = eventIndex;
    }

    @Override
    public final Object execute(IBinder iBinder) throws RemoteException, IOException, GoogleAuthException {
        // The reply from zzd.zzb is cast to AccountChangeEventsResponse; any other type throws
        // ClassCastException.
        return ((AccountChangeEventsResponse) zzd.zzb(zzf.zza(iBinder).zza(new AccountChangeEventsRequest().setAccountName(this.accountName).setEventIndex(this.eventIndex)))).getEvents();
    }
}
