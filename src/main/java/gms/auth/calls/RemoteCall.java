/*
 * Work run against a service binder that returns a T or throws when it fails.
 */
package gms.auth.calls;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

public interface RemoteCall<T> {
    T execute(IBinder iBinder) throws RemoteException, IOException, GoogleAuthException;
}
