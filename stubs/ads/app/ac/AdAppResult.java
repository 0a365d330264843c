// Stand-in for the ad SDK's AdAppResult (the SDK itself can't be had): one loaded ad.
package ads.app.ac;

import android.app.Activity;

/** A loaded ad: the title text it shows. */
public final class AdAppResult {
    final String title;
    final Activity activity;
    /** Set for an interstitial only: told what happens once it is shown. */
    InterstitialAdListener interstitialListener;

    AdAppResult(Activity activity, String id) {
        this.activity = activity;
        this.title = "广告：" + id;
    }

    public String getTitle() {
        return title;
    }
}
