/*
 * Shows a native ad inside a dialog. The constructor fills the dialog with a loading text. bind()
 * loads the ad through AdManager and, once it has loaded, swaps the text for the built native
 * view. Clicks and impressions are logged as stats under the task's name. An error or the ad's
 * close control dismisses the dialog, which also releases the ad kept under the same id.
 */
package app.ad.strategy;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvelia.R;
import com.lanvelia.data.Task;
import com.lanvelia.global.util.MachineUtil;
import com.lanvelia.stat.StatObject;
import com.lanvelia.stat.StatUtil;
import com.tpo.ad.stragegy.AdInfo;

/**
 * The award ad of a task (strategy typeSwitch 1): the strategy's native ad in a plain dialog, closed
 * by the ad's close control (or back). A failed load closes it.
 */
public class AdDialog extends Dialog {
    private final Activity activity;
    private final FrameLayout container;
    /**
     * Null until bind runs; dismiss passes it to releaseAd as it is.
     */
    private String adId;

    public AdDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        container = new FrameLayout(activity);
        // For example, 20 dp at density 2.0 gives 40 px of padding on each side.
        int pad = MachineUtil.dp2px(20f);
        TextView loading = new TextView(activity);
        loading.setText(R.string.ad_loading);
        loading.setTextColor(ContextCompat.getColor(activity, R.color.ad_text));
        loading.setPadding(pad, pad, pad, pad);
        container.addView(loading);
        setContentView(container);
    }

    /** Loads the native ad of adInfo (nativeId, else adId) for task and shows it once loaded. */
    public void bind(AdInfo adInfo, Task task) {
        // An empty or null nativeId falls back to adId.
        adId = TextUtils.isEmpty(adInfo.nativeId) ? adInfo.adId : adInfo.nativeId;
        // The callback captures this local copy, so it keeps the id of this bind even if the field
        // changes later.
        String id = adId;
        AdManager.getInstance().loadAd(activity, id, id, new AdCallback() {
            @Override
            public void onAdLoaded(AdView adView) {
                // AdManager stores the ad under id before it calls onAdLoaded, so the lookup finds
                // it. With no view callback, clicks, closes and the impression reach only this
                // load callback.
                View view = AdManager.getInstance().getNativeAdView(activity,
                        R.layout.ad_idiom_native_answer_continue, id, null, adInfo.nativeOption());
                // Drops the loading text, so only the ad view is left.
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onAdClicked() {
                StatUtil.get().record("award_ad_click", new StatObject("task", task.getName()));
            }

            @Override
            public void onAdError(String message) {
                // Dismissing also releases the ad, so a failed load leaves nothing kept under the
                // id.
                dismiss();
            }

            @Override
            public void onAdImpression() {
                StatUtil.get().record("award_ad_show", new StatObject("task", task.getName()));
            }

            @Override
            public void onAdClosed() {
                dismiss();
            }
        }, 1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs on every dismiss path, including back, so the kept ad is released however the
        // dialog closes.
        AdManager.getInstance().releaseAd(adId);
    }
}
