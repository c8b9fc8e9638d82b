// Stand-in for the Google auth-manager service interface: the calls a bound auth binder answers.
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;

public interface AuthManagerService extends IInterface {
    String DESCRIPTOR = "com.google.android.auth.IAuthManagerService";

    /**
     * Account data.
     */
    Bundle zza(Account account) throws RemoteException;

    /**
     * The change events the request names.
     */
    AccountChangeEventsResponse zza(AccountChangeEventsRequest request) throws RemoteException;

    /**
     * Clears a token; the reply holds "booleanResult" and, on failure, "Error".
     */
    Bundle zza(String token, Bundle extras) throws RemoteException;

    /**
     * Asks for recovery of an account's access; the reply holds "Error" and maybe "userRecoveryIntent".
     */
    Bundle zza(String accountName) throws RemoteException;
}
