/*
 * A spinner dialog that closes itself after a set time. show() posts dismiss to the main looper
 * after the timeout. dismiss() cancels that post, so a dialog closed early gets no late dismiss.
 */
package app.ad.strategy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvelia.R;
import com.lanvelia.global.util.MachineUtil;

/** The wait dialog shown while an ad loads; it dismisses itself once its timeout has passed. */
public class LoadingDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can match the one that was posted.
     */
    private final Runnable timeoutAction = this::dismiss;
    /**
     * Stays 0 until setTimeout is called; showing with 0 dismisses on the next loop pass.
     */
    private int timeout;

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int pad = MachineUtil.dp2px(20f);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(R.string.ad_loading);
        text.setTextColor(ContextCompat.getColor(activity, R.color.ad_text));
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        setContentView(content);
    }

    /** How long, in ms, the dialog stays at most once shown. */
    public void setTimeout(int ms) {
        timeout = ms;
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(timeoutAction, timeout);
    }

    @Override
    public void dismiss() {
        // The post is removed before closing, so a timeout cannot fire after a manual dismiss.
        handler.removeCallbacks(timeoutAction);
        super.dismiss();
    }
}
