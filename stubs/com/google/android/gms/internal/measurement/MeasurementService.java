// Stand-in for the measurement service: it keeps the lifecycle events it is told of and answers screen and event-id queries from them.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class MeasurementService {
    public static final String SCREEN_CLASS = "screen_class";
    public static final String SCREEN_NAME = "screen_name";
    public static final String EVENT_ID = "event_id";

    /**
     * One entry per lifecycle call, "event ActivityClass", in the order received.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * The screen name of each live activity: the one restored from its saved state, else its title.
     */
    public final Map<Activity, String> screenNames = new IdentityHashMap<>();
    public Activity current;
    public long lastEventId;

    public synchronized void onActivityCreated(IObjectWrapper wrapper, Bundle savedState, long timestamp) throws RemoteException {
        Activity activity = record("created", wrapper);
        String saved = savedState == null ? null : savedState.getString(SCREEN_NAME);
        screenNames.put(activity, saved != null ? saved : String.valueOf(activity.getTitle()));
    }

    public synchronized void onActivityStarted(IObjectWrapper wrapper, long timestamp) throws RemoteException {
        record("started", wrapper);
    }

    public synchronized void onActivityResumed(IObjectWrapper wrapper, long timestamp) throws RemoteException {
        current = record("resumed", wrapper);
    }

    public synchronized void onActivityPaused(IObjectWrapper wrapper, long timestamp) throws RemoteException {
        if (record("paused", wrapper) == current) {
            current = null;
        }
    }

    public synchronized void onActivityStopped(IObjectWrapper wrapper, long timestamp) throws RemoteException {
        record("stopped", wrapper);
    }

    public synchronized void onActivityDestroyed(IObjectWrapper wrapper, long timestamp) throws RemoteException {
        screenNames.remove(record("destroyed", wrapper));
    }

    /**
     * Delivers the activity's screen class and name, to be kept in its saved state.
     */
    public synchronized void onActivitySaveInstanceState(IObjectWrapper wrapper, zzbz receiver, long timestamp) throws RemoteException {
        Activity activity = record("saved", wrapper);
        receiver.zzd(screenOf(activity));
    }

    public synchronized void getCurrentScreenClass(zzbz receiver) throws RemoteException {
        receiver.zzd(current == null ? null : screenOf(current));
    }

    public synchronized void getCurrentScreenName(zzbz receiver) throws RemoteException {
        receiver.zzd(current == null ? null : screenOf(current));
    }

    public synchronized void generateEventId(zzbz receiver) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putLong(EVENT_ID, ++lastEventId);
        receiver.zzd(bundle);
    }

    public Bundle screenOf(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(SCREEN_CLASS, activity.getClass().getName());
        bundle.putString(SCREEN_NAME, screenNames.get(activity));
        return bundle;
    }

    public Activity record(String event, IObjectWrapper wrapper) {
        Activity activity = ObjectWrapper.unwrap(wrapper);
        events.add(event + " " + activity.getClass().getSimpleName());
        return activity;
    }
}
