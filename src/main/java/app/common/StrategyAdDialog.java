package app.common;

import android.app.Activity;
import android.view.View;

import com.tpo.ad.stragegy.AdInfo;

/** The ad dialog of the strategy-driven build: shows the ad view as SimpleAdDialog does. */
public class StrategyAdDialog extends SimpleAdDialog {

    public StrategyAdDialog(Activity activity) {
        super(activity);
    }

    /** adInfo: the strategy the ad view was built from; the view already carries its options. */
    public void setAdView(View adView, AdInfo adInfo) {
        setAdView(adView);
    }
}
