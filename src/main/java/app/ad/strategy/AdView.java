package app.ad.strategy;

import android.app.Activity;

import ads.app.ac.AdAppAdapter;
import ads.app.ac.AdAppResult;
import ads.app.ac.RewardVideoListener;

/** An ad loaded through AdManager, kept there by its id until released. */
public final class AdView {
    final AdAppResult ad;
    /** The callback given at load time; null for a preload. */
    final AdCallback callback;

    AdView(AdAppResult ad, AdCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    /** Plays a reward video; closing it reports onAdRewarded, then onAdClosed. */
    public void show(Activity activity) {
        AdAppAdapter.showRewardVideo(activity, ad, new RewardVideoListener() {
            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onRewarded() {
                if (callback != null) {
                    callback.onAdRewarded();
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        });
    }
}
