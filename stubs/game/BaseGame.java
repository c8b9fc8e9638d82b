// Stand-in for the analytics SDK: events are only written to the log.
package game;

import android.os.Bundle;
import android.util.Log;

public abstract class BaseGame {

    public abstract String getGameName();

    public void logEvent(String name, Bundle params) {
        Log.i(getGameName(), name + (params == null ? "" : " " + params));
    }
}
