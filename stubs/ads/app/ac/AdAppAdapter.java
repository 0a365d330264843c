// Stand-in for the ad SDK's AdAppAdapter (the SDK itself can't be had). The app imported it from
// ads.app.ac, base.ads.adapter and app.ads.adapter; this is the one class. The strategy comes from
// the JSON file named by the system property "ad.strategy.file" (default stubs/strategy.json); every
// ad is a plain title text, shown in a plain dialog where the SDK would show its own.
package ads.app.ac;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public final class AdAppAdapter {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The strategy file as last read. */
    private static JSONObject strategy;

    private AdAppAdapter() {
    }

    /** Answer to getToolAction, on the main thread. */
    public interface ToolUtilsListener {
        void onActionSuccess(JSONObject jsonObject);

        void onActionError(String errorMessage);
    }

    /**
     * Answers {"service_<id>": {...}} for each id asked that the strategy file holds. refresh
     * re-reads the file; otherwise the copy read last time is used. A missing or unreadable file
     * answers onActionError.
     */
    public static void getToolAction(ToolUtilsListener listener, boolean refresh, int... ids) {
        MAIN.post(() -> {
            JSONObject answer = new JSONObject();
            try {
                if (refresh || strategy == null) {
                    String path = System.getProperty("ad.strategy.file", "stubs/strategy.json");
                    strategy = new JSONObject(
                            new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                }
                for (int id : ids) {
                    String key = "service_" + id;
                    if (strategy.has(key)) {
                        answer.put(key, strategy.get(key));
                    }
                }
            } catch (Exception e) {
                listener.onActionError("strategy not readable: " + e);
                return;
            }
            listener.onActionSuccess(answer);
        });
    }

    /** Loads a native ad or a reward video; an empty id answers onAdError. */
    public static void loadAd(Activity activity, String id, AdLoadListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onAdError("empty ad id");
            } else {
                listener.onAdLoaded(new AdAppResult(activity, id));
            }
        });
    }

    /**
     * Plays a loaded reward video: a plain dialog with its title. Closing it pays out: onRewarded,
     * then onAdClosed.
     */
    public static void showRewardVideo(Activity activity, AdAppResult ad, RewardVideoListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("视频广告")
                .setMessage(ad.title)
                .setPositiveButton("关闭", null)
                .create();
        dialog.setOnShowListener(d -> listener.onAdImpression());
        dialog.setOnDismissListener(d -> {
            listener.onRewarded();
            listener.onAdClosed();
        });
        dialog.show();
    }

    /** Loads an interstitial: onAdLoaded with the ad to hand to showInterstitial; an empty id answers onAdError. */
    public static void loadInterstitialAd(Activity activity, String id, InterstitialAdListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onAdError("empty ad id");
                return;
            }
            AdAppResult ad = new AdAppResult(activity, id);
            ad.interstitialListener = listener;
            listener.onAdLoaded(ad);
        });
    }

    /**
     * Shows a loaded interstitial as a plain dialog with its title: onAdOpened and onAdImpression on
     * show, onAdClicked on a tap on the title, onAdClosed when it closes.
     */
    public static void showInterstitial(AdAppResult ad) {
        InterstitialAdListener listener = ad.interstitialListener;
        TextView title = new TextView(ad.activity);
        title.setText(ad.title);
        title.setTextSize(18);
        int pad = (int) (24 * ad.activity.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setOnClickListener(v -> listener.onAdClicked(ad));
        AlertDialog dialog = new AlertDialog.Builder(ad.activity)
                .setView(title)
                .setPositiveButton("关闭", null)
                .create();
        dialog.setOnShowListener(d -> {
            listener.onAdOpened();
            listener.onAdImpression();
        });
        dialog.setOnDismissListener(d -> listener.onAdClosed(ad));
        dialog.show();
    }
}
