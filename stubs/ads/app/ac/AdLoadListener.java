// Stand-in for the ad SDK's load listener of native and reward-video ads (the SDK can't be had).
package ads.app.ac;

/** Answer to AdAppAdapter.loadAd, on the main thread. */
public interface AdLoadListener {
    void onAdLoaded(AdAppResult ad);

    void onAdError(String message);
}
