// Stand-in for the Google auth-manager binder stub: a Binder that serves AuthManagerService in process.
package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class zzf extends Binder implements AuthManagerService {
    public zzf() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The service behind the binder. Only an in-process service can be reached here: a binder from
     * another process gets a service whose every call fails.
     */
    public static AuthManagerService zza(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AuthManagerService) {
            return (AuthManagerService) local;
        }
        return (AuthManagerService) java.lang.reflect.Proxy.newProxyInstance(AuthManagerService.class.getClassLoader(),
                new Class<?>[]{AuthManagerService.class}, new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws RemoteException {
                        if (method.getName().equals("asBinder")) {
                            return binder;
                        }
                        throw new RemoteException("The auth service is not reachable from this process");
                    }
                });
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
