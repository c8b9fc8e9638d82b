// Stand-in for the measurement SDK's result receiver: one Bundle delivered once, waited for with a timeout.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class zzbz {
    public final CountDownLatch delivered = new CountDownLatch(1);
    public volatile Bundle result;

    /**
     * Delivers the result (null for none) and wakes the waiter. Only the first delivery counts.
     */
    public void zzd(Bundle bundle) {
        synchronized (this) {
            if (delivered.getCount() == 0) {
                return;
            }
            result = bundle;
            delivered.countDown();
        }
    }

    /**
     * Waits up to the given milliseconds; null on timeout or when null was delivered.
     */
    public Bundle zzb(long timeoutMillis) {
        try {
            delivered.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
