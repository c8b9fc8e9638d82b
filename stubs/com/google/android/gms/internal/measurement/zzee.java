// Stand-in for the measurement SDK's client: a single worker thread runs each task handed to it against its measurement service.
package com.google.android.gms.internal.measurement;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import analytics.MeasurementTask;

public class zzee {
    public final MeasurementService service;
    public final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "measurement-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * A null service stands for one that is not bound: every task queued then fails.
     */
    public zzee(MeasurementService service) {
        this.service = service;
    }

    public static MeasurementService zze(zzee client) {
        return client.service;
    }

    /**
     * Queues the task; tasks run one at a time in the order they were queued.
     */
    public static void zzt(zzee client, MeasurementTask task) {
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    if (task.reportFailure) {
                        Log.w("Measurement", "Task failed: " + task.getClass().getSimpleName(), e);
                    }
                    task.onFailure();
                }
            }
        });
    }
}
