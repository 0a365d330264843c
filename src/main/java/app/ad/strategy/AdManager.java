package app.ad.strategy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ads.app.ac.AdAppAdapter;
import ads.app.ac.AdAppResult;
import ads.app.ac.AdLoadListener;

import com.lanvelia.R;
import com.tpo.ad.stragegy.AdInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The app's ad layer over the ad SDK: loads ads, keeps each loaded ad by its id until released,
 * and builds the native ad views.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final Map<String, AdView> ads = new HashMap<>();
    /** The strategy's entries by service id, as StrategyHelper parsed them last. */
    private Map<Integer, AdInfo> adInfos;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setAdInfos(Map<Integer, AdInfo> adInfos) {
        this.adInfos = adInfos;
    }

    /**
     * Loads ad id (type 1 a native ad, type 5 a reward video: the SDK loads both alike, and a
     * reward video is then played with AdView.show). id2 is the SDK's backup id; the callers pass id
     * twice. The loaded ad replaces any kept under the same id and goes to callback.onAdLoaded; a
     * null callback only keeps it (a preload). An empty id answers onAdError.
     */
    public void loadAd(Activity activity, String id, String id2, AdCallback callback, int type) {
        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                callback.onAdError("empty ad id");
            }
            return;
        }
        AdAppAdapter.loadAd(activity, id, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdAppResult ad) {
                AdView adView = new AdView(ad, callback);
                ads.put(id, adView);
                if (callback != null) {
                    callback.onAdLoaded(adView);
                }
            }

            @Override
            public void onAdError(String message) {
                if (callback != null) {
                    callback.onAdError(message);
                }
            }
        });
    }

    public View getNativeAdView(Activity activity, int layout, String id, AdCallback callback) {
        return getNativeAdView(activity, layout, id, callback, false);
    }

    /**
     * Inflates layout with the ad loaded under id: its title goes into native_ad_title. A click on
     * the title (on the whole view when clickable) reports onAdClicked, a click on
     * native_ad_close_action (where the layout has one) onAdClosed, and attaching the view to a
     * window onAdImpression, once; each to the load's callback and to callback, when given. Null
     * when no ad is loaded under id.
     */
    public View getNativeAdView(Activity activity, int layout, String id, AdCallback callback,
            boolean clickable) {
        AdView adView = ads.get(id);
        if (adView == null) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(layout, null, false);
        TextView title = view.findViewById(R.id.native_ad_title);
        title.setText(adView.ad.getTitle());
        (clickable ? view : title).setOnClickListener(
                v -> tell(adView.callback, callback, AdCallback::onAdClicked));
        View close = view.findViewById(R.id.native_ad_close_action);
        if (close != null) {
            close.setOnClickListener(v -> tell(adView.callback, callback, AdCallback::onAdClosed));
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                tell(adView.callback, callback, AdCallback::onAdImpression);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void releaseAd(String id) {
        ads.remove(id);
    }

    private static void tell(AdCallback loadCallback, AdCallback viewCallback, Consumer<AdCallback> event) {
        if (loadCallback != null) {
            event.accept(loadCallback);
        }
        if (viewCallback != null && viewCallback != loadCallback) {
            event.accept(viewCallback);
        }
    }
}
