package app.ad.strategy;

/**
 * What a load through AdManager reports. A Java interface on purpose: Kotlin callers override
 * onAdLoaded with AdView and with AdView?, which only a platform type allows.
 */
public interface AdCallback {
    void onAdLoaded(AdView adView);

    void onAdClicked();

    void onAdError(String message);

    void onAdImpression();

    void onAdClosed();

    default void onAdReady() {
    }

    default void onAdEmpty() {
    }

    /** A reward video was watched: the reward is due. Comes before its onAdClosed. */
    default void onAdRewarded() {
    }
}
