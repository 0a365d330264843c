// Stand-in for the ad SDK's InterstitialAdListener (the SDK itself can't be had).
package ads.app.ac;

/** What an interstitial loaded by AdAppAdapter.loadInterstitialAd reports. */
public interface InterstitialAdListener {
    void onAdImpression();

    void onAdClicked(AdAppResult adAppResult);

    void onAdClosed(AdAppResult adAppResult);

    void onAdLeftApplication();

    void onAdLoaded(AdAppResult adAppResult);

    void onAdOpened();

    void onAdError(String message);
}
