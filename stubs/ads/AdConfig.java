// Stand-in for the ad SDK's configuration: the slots are built and listeners kept, but no ad is ever loaded or shown.
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AdConfig {
    public List<AdSlot> slots = new ArrayList<>();
    public final List<AdEventListener> listeners = new ArrayList<>();

    public abstract List<AdSlot> createAds();

    public abstract int getRemoteConfigDefaults();

    public abstract int getVersion();

    public abstract boolean isEnabledByDefault();

    public void init(Activity activity) {
        slots = createAds();
    }

    public void addListener(AdEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdEventListener listener) {
        listeners.remove(listener);
    }

    public boolean hasAd(int ad, int type) {
        return false;
    }

    public boolean isAdReady(int[] adOrder, int type) {
        return false;
    }

    public boolean showAdIfReady(int[] adOrder, int type) {
        return false;
    }

    public boolean showAd(FrameLayout container, int[] adOrder, int type) {
        return false;
    }

    public void requestAd(int ad, int type) {
    }

    public void triggerAd(int ad, int type) {
    }

    public void requestReview() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
