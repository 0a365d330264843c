/*
 * A dialog without a title whose whole content is replaced by the given ad view on each setAdView.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/** A plain dialog holding one ad view. */
public class SimpleAdDialog extends Dialog {

    public SimpleAdDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setAdView(View adView) {
        setContentView(adView);
    }
}
