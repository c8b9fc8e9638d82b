// Stand-in for the launch-ad manager: there is no launch ad, so it hands straight on to the end callback.
package dialog;

import android.app.Activity;

public class LaunchAdManager {
    private static final LaunchAdManager instance = new LaunchAdManager();

    public static LaunchAdManager getInstance() {
        return instance;
    }

    public void show(Activity activity, String placement, Runnable onStart, Runnable onEnd) {
        onEnd.run();
    }
}
