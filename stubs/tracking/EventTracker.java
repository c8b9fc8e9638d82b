// Stand-in for the analytics event tracking: each event is only written to the log.
package tracking;

import android.util.Log;

/**
 * Game events (start, tile select, loss, record) for the event log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static EventTracker instance;

    public enum TrackEvent {
        GAME_START,
        SELECT,
        FAIL,
        NEW_RECORD
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new EventTracker();
        }
    }

    public static synchronized EventTracker getInstance() {
        init();
        return instance;
    }

    public void track(TrackEvent event) {
        Log.d(TAG, event.name());
    }
}
