// Stand-in for the ad SDK's event listener (ad kind, placement id); the stand-in never fires it.
package ads;

public interface AdEventListener {
    void onAdOpened(int ad, int type);

    void onAdLoaded(int ad, int type);

    void onAdRequested(int ad, int type);

    void onAdCheck(int ad, int type);

    void onAdClosed(int ad, int type);

    void onAdFinished(int ad, int type);

    void onAdError(int ad, int type);
}
