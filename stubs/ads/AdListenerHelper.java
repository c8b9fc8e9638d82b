// Stand-in for the ad SDK's default listener bodies: they do nothing.
package ads;

public class AdListenerHelper {
    public static void dispatchRequested(AdEventListener listener, int ad, int type) {
    }

    public static void dispatchFinished(AdEventListener listener, int ad, int type) {
    }
}
