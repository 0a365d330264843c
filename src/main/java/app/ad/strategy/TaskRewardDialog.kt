/*
 * Shows a coin-reward popup for a finished task, with an optional native ad below the reward and
 * per-task stat events for every ad callback. Construction inflates the layout, wires the buttons
 * and dismiss cleanup, and fills in the amount, the sign-in block and the double-reward styling.
 * show() records the display and only then adds a dimming overlay and an optional falling-coin
 * animation with sound to the activity's own decor view, outside the dialog window. Dismissing
 * removes those extra views, stops every animation and the countdown, and releases the ad held
 * under nativeId. Ads are loaded separately through loadNativeAd or loadAdForTask, whose load
 * callback puts the returned view into the ad container.
 */
package app.ad.strategy

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.lanvelia.R
import com.lanvelia.data.ReportReturn
import com.lanvelia.data.Task
import com.lanvelia.global.util.EliudLog
import com.lanvelia.global.util.MachineUtil
import com.lanvelia.stat.StatObject
import com.lanvelia.stat.StatUtil
import com.lanvelia.utils.AdUtils
import com.lanvelia.view.SignDayView
import com.tpo.ad.stragegy.AdInfo

class TaskRewardDialog : Dialog {

    /**
     * onDoubleClick fires from the double-reward button without closing the dialog. onDismiss
     * fires last in the dismiss listener, after the overlays, animations and countdown have been
     * cleaned up.
     */
    interface RewardDialogListener {
        fun onDoubleClick()
        fun onDismiss()
    }

    /**
     * Compared against task.code to pick button text, the sign-in countdown and which stat events
     * are recorded.
     */
    companion object {
        private const val SIGN_IN = "signin"
        private const val WX_APP_JUMP = "wxAppJump"
        private const val WORD_CHAIN = "wordChain"
    }

    private val activity: Activity
    private val task: Task
    /**
     * Stays null when the defaultAmount constructor is used, so the amount shown then comes from
     * defaultAmount.
     */
    private var reportReturn: ReportReturn? = null
    private var defaultAmount: Int = 0
    private var dialogListener: RewardDialogListener? = null
    /**
     * Only the starting state. updateDoubleRewardState can change the layout later without
     * updating this field.
     */
    private var showDoubleReward: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    private var showCoinAnimation = true

    private lateinit var dialogView: View
    /**
     * Held so removeOverlaysFromWindow can take these views out of the activity's decor view. They
     * are not children of the dialog.
     */
    private var overlayView: View? = null
    private var lottieView: LottieAnimationView? = null
    /**
     * Spins the rotate image without end. It is cancelled only in the dismiss listener.
     */
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * Kept from the last loadNativeAd call so showAdView can reload with the same info.
     */
    private var adInfo: AdInfo? = null
    private var nativeId: String? = null

    /**
     * Used when the server's report is available. The shown amount is read from it, and the
     * double-reward block can be shown from the start.
     */
    constructor(
        activity: Activity,
        task: Task,
        reportReturn: ReportReturn?,
        showDoubleReward: Boolean = false,
        showCoinAnimation: Boolean = true
    ) : super(activity, R.style.money_sdk_no_dim_dialog) {
        this.activity = activity
        this.task = task
        this.reportReturn = reportReturn
        this.showDoubleReward = showDoubleReward
        this.showCoinAnimation = showCoinAnimation

        setupDialog()
    }

    /**
     * Used when there is no report. The amount comes from defaultAmount, and the double-reward
     * block starts hidden.
     */
    constructor(
        activity: Activity,
        task: Task,
        defaultAmount: Int,
        showCoinAnimation: Boolean = true
    ) : super(activity, R.style.money_sdk_no_dim_dialog) {
        this.activity = activity
        this.task = task
        this.defaultAmount = defaultAmount
        this.showCoinAnimation = showCoinAnimation

        setupDialog()
    }

    fun setDialogListener(listener: RewardDialogListener) {
        this.dialogListener = listener
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so the continue button is the
     * only way out. bindButtons must run before bindSignContent, because sign-in overrides the
     * button text set there.
     */
    private fun setupDialog() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.money_sdk_dialog_task_reward, null, false)
        setContentView(dialogView)

        bindButtons()
        bindSignContent()

        // Lifts the window by 10dp from the exact centre.
        window?.apply {
            val layoutParams = attributes
            layoutParams.y = -MachineUtil.dp2px(10f)
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        }
    }

    private fun bindButtons() {
        // Only notifies the listener and records a stat. Closing the dialog is left to the caller.
        findViewById<TextView?>(R.id.double_reward)?.setOnClickListener {
            dialogListener?.onDoubleClick()
            StatUtil.get().record("dialog_double_click")
        }
        findViewById<TextView?>(R.id.continue_btn)?.setOnClickListener {
            dismiss()
        }
        // Runs on every dismissal, including the one from the continue button, so all teardown
        // lives here and not in dismiss().
        setOnDismissListener {
            StatUtil.get().record("task_coinget_dialogclose", StatObject("task_coinget_dialogclose", task.name))
            removeOverlaysFromWindow()
            findViewById<LottieAnimationView>(R.id.reward_lottie).cancelAnimation()
            cancelCountDown()
            rotateAnimator?.cancel()
            dialogListener?.onDismiss()
        }

        // One full turn every 12 seconds at constant speed.
        rotateAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.reward_rotate_view), View.ROTATION, 0f, 360f)
        rotateAnimator?.duration = 12000L
        rotateAnimator?.interpolator = LinearInterpolator()
        rotateAnimator?.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator?.start()

        // For sign-in tasks, bindSignContent sets this text again afterwards.
        if (WORD_CHAIN == task.code) {
            findViewById<TextView?>(R.id.continue_btn)?.text = activity.getText(R.string.money_sdk_continue_answer)
        } else {
            findViewById<TextView?>(R.id.continue_btn)?.text = activity.getText(R.string.money_sdk_more_earn_task)
        }
    }

    /**
     * Sets the reward text, then for sign-in tasks fills the sign container. For any other task it
     * clears that container, and in both cases it applies the initial double-reward state.
     */
    private fun bindSignContent() {
        bindRewardAmount(reportReturn)

        if (SIGN_IN == task.code) {
            val signContentView = LayoutInflater.from(activity)
                .inflate(R.layout.money_sdk_sign_container, null, false)
            findViewById<FrameLayout?>(R.id.sign_container)?.removeAllViews()
            findViewById<FrameLayout?>(R.id.sign_container)?.addView(signContentView)
            val day = findViewById<FrameLayout?>(R.id.sign_container)
                ?.findViewById<TextView>(R.id.sign_days_text)
            // The same day count drives both the tips text and the SignDayView.
            val signedDays = TaskAdHelper.SignTaskHelper.getSignedDays(reportReturn)
            day?.text = String.format(activity.getString(R.string.money_sdk_sign_days_tips), signedDays)
            findViewById<FrameLayout?>(R.id.sign_container)
                ?.findViewById<SignDayView>(R.id.sign_days_view)?.setSignedDay(signedDays)
            findViewById<TextView?>(R.id.continue_btn)?.text = activity.getText(R.string.money_sdk_continue_answer)
            // Keeps the continue button disabled for 4 seconds, showing the seconds left on it.
            startCountDown(4000)
        } else {
            findViewById<FrameLayout?>(R.id.sign_container)?.removeAllViews()
        }
        updateDoubleRewardState(showDoubleReward)
    }

    /**
     * Can be called again after construction with a newer report to refresh the amount. It does
     * not store rr, and it falls back to defaultAmount when rr is null.
     */
    fun bindRewardAmount(rr: ReportReturn?) {
        val rewardTips = String.format(
            activity.getString(R.string.money_sdk_add_n_coins),
            rr?.awardAmount ?: defaultAmount
        )
        // The formatted text must have at least two characters, or the second span gets a negative
        // start. For a 6-character text, characters 0–3 get 33dip and characters 4–5 get 24dip.
        val spannableString = SpannableStringBuilder(rewardTips)
        val sizeSpan = AbsoluteSizeSpan(33, true)
        val sizeSpan2 = AbsoluteSizeSpan(24, true)
        // the last two characters are drawn smaller than the amount
        spannableString.setSpan(sizeSpan, 0, rewardTips.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(sizeSpan2, rewardTips.length - 2, rewardTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView?>(R.id.reward_amount)?.setText(spannableString)
    }

    /**
     * Shows or hides the double-reward row and restyles the continue button to match. With the row
     * shown, the button switches to the continue background and coloured text, and without it to
     * the ok background with white text.
     */
    fun updateDoubleRewardState(showDoubleReward: Boolean) {
        if (showDoubleReward) {
            findViewById<RelativeLayout?>(R.id.double_reward_layout)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.continue_btn)?.setBackgroundResource(R.drawable.money_sdk_bg_dialog_continue)
            findViewById<TextView?>(R.id.continue_btn)?.setTextColor(ContextCompat.getColor(context, R.color.money_sdk_color_FF5D42))
        } else {
            findViewById<RelativeLayout?>(R.id.double_reward_layout)?.visibility = View.GONE
            findViewById<TextView?>(R.id.continue_btn)?.setBackgroundResource(R.drawable.money_sdk_bg_dialog_ok)
            findViewById<TextView?>(R.id.continue_btn)?.setTextColor(activity.resources.getColor(R.color.white))
        }
    }

    /**
     * Turns the reward view into a wrong-answer view. The congratulation and amount texts use
     * INVISIBLE so they keep their space, while the rotation and Lottie views use GONE.
     */
    fun showWrongAnswer() {
        findViewById<ImageView>(R.id.reward_rotate_view).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.reward_lottie).visibility = View.GONE
        findViewById<TextView>(R.id.congratulations_get_view).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.reward_amount).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.wrong_answer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.wrong_answer_tip).visibility = View.VISIBLE
        // The margin only applies when the button sits in a ConstraintLayout. Assigning the params
        // back is what makes the new margin take effect.
        val layoutParams = findViewById<TextView>(R.id.continue_btn).layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = MachineUtil.dp2px(40f)
            findViewById<TextView>(R.id.continue_btn).layoutParams = layoutParams
        }
    }

    fun setContinueText(text: String) {
        findViewById<TextView>(R.id.continue_btn).text = text
    }

    /**
     * Does nothing for zero or negative time. An earlier timer is cancelled first so two timers
     * never write to the button.
     */
    private fun startCountDown(time: Long) {
        if (time > 0) {
            cancelCountDown()
            findViewById<TextView>(R.id.continue_btn).isEnabled = false
            // The tick text truncates the remaining time. For example, 2500 ms left shows "2".
            countDownTimer = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.continue_btn).text = (millisUntilFinished / 1000).toString()
                }

                // Re-enables the button and sets the more-earn text, which replaces the sign-in
                // continue text set in bindSignContent.
                override fun onFinish() {
                    findViewById<TextView>(R.id.continue_btn).text = context.getText(R.string.money_sdk_more_earn_task)
                    findViewById<TextView>(R.id.continue_btn).isEnabled = true
                }
            }
            countDownTimer?.start()
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * Called from show() after the window exists. It scales the content up from zero over 250 ms
     * and adds full-screen views to the activity's decor view, which removeOverlaysFromWindow
     * later takes away.
     */
    private fun playEntranceAnimation() {
        val scaleX = ObjectAnimator.ofFloat(dialogView, View.SCALE_X, 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(dialogView, View.SCALE_Y, 0f, 1f)
        val bounceAnimator = AnimatorSet()
        bounceAnimator.playTogether(scaleX, scaleY)
        bounceAnimator.interpolator = LinearInterpolator()
        bounceAnimator.duration = 250
        bounceAnimator.start()

        val rootView = activity.window?.decorView as ViewGroup
        overlayView = View(context)
        overlayView?.setBackgroundColor(Color.parseColor("#4D000000"))
        rootView.addView(overlayView)
        // The coin view removes itself after 2 seconds. If the dialog closes sooner,
        // removeOverlaysFromWindow removes it first.
        if (showCoinAnimation) {
            lottieView = LottieAnimationView(context)
            lottieView?.setImageAssetsFolder("coin_down_images")
            lottieView?.setAnimation("coin_down.json")
            lottieView?.playAnimation()
            rootView.addView(lottieView)
            Handler(Looper.getMainLooper()).postDelayed({
                rootView.removeView(lottieView)
            }, 2000)
            // A new player is created per show and released when the sound completes.
            MediaPlayer.create(context, R.raw.money_sdk_coin_down).apply {
                setOnCompletionListener { it.release() }
            }.start()
        }
    }

    private fun removeOverlaysFromWindow() {
        val rootView = activity.window?.decorView as ViewGroup
        rootView.removeView(overlayView)
        rootView.removeView(lottieView)
    }

    fun getNativeId(): String? {
        return nativeId
    }

    fun getListener(): RewardDialogListener? {
        return dialogListener
    }

    /**
     * Picks the ad id from adInfo, or uses defaultAdId when adInfo has none. It shows the
     * container at once and starts the load, and the callbacks below record stats keyed by this
     * dialog's task code. The code importVideo, and any code not listed, records nothing.
     */
    fun loadNativeAd(adInfo: AdInfo, defaultAdId: String?) {
        this.adInfo = adInfo
        EliudLog.d("TaskRewardDialog", "reward dialog native id: ${adInfo.nativeId}")
        if (TextUtils.isEmpty(adInfo.nativeId)) {
            this.nativeId = defaultAdId
        } else {
            this.nativeId = adInfo.nativeId
        }

        val adListener = object : AdCallback {
            override fun onAdLoaded(adView: AdView) {
                when {
                    "exStep" == task.code -> StatUtil.get().record("sync_dialogadload_success")
                    "openBox" == task.code -> StatUtil.get().record("pearl_dialogadload_success")
                    SIGN_IN == task.code -> StatUtil.get().record("sign_dialogadload_success")
                    WX_APP_JUMP == task.code -> StatUtil.get().record("wx_dialogadload_success")
                    "seeThreeTimesAd" == task.code -> StatUtil.get().record("3video_dialogadload_success")
                    "turnTable" == task.code -> StatUtil.get().record("wheel_dialogadload_success")
                    "randomCoin" == task.code -> StatUtil.get().record("rand_dialogadload_success")
                    WORD_CHAIN == task.code -> StatUtil.get().record("idiom_dialogadload_success")
                    "videoads" == task.code -> StatUtil.get().record("video_dialogadload_success")
                    "importVideo" == task.code -> {
                    }
                    "activateOffer" == task.code -> StatUtil.get().record("offer_dialogadload_success")
                }

                // Shows the loaded ad only once, without reloading if the view is missing, and
                // with the logging-only listener.
                getNativeId()?.apply {
                    showAdView(this, false, null)
                }
            }

            override fun onAdClicked() {
                when {
                    "exStep" == task.code -> StatUtil.get().record("sync_dialogad_click")
                    "openBox" == task.code -> StatUtil.get().record("pearl_dialogad_click")
                    SIGN_IN == task.code -> StatUtil.get().record("sign_dialogad_click")
                    WX_APP_JUMP == task.code -> StatUtil.get().record("wx_dialogad_click")
                    "seeThreeTimesAd" == task.code -> StatUtil.get().record("3video_dialogad_click")
                    "turnTable" == task.code -> StatUtil.get().record("wheel_dialogad_click")
                    "randomCoin" == task.code -> StatUtil.get().record("rand_dialogad_click")
                    WORD_CHAIN == task.code -> StatUtil.get().record("idiom_dialogad_click")
                    "videoads" == task.code -> StatUtil.get().record("video_dialogad_click")
                    "importVideo" == task.code -> {
                    }
                    "activateOffer" == task.code -> StatUtil.get().record("offer_dialogad_click")
                }
            }

            // Hides the container that was made visible before the load.
            override fun onAdError(errorMessage: String?) {
                findViewById<RelativeLayout?>(R.id.ad_container_layout)?.visibility = View.GONE
                when {
                    "exStep" == task.code -> StatUtil.get().record("sync_dialogadload_fail")
                    "openBox" == task.code -> StatUtil.get().record("pearl_dialogadload_fail")
                    SIGN_IN == task.code -> StatUtil.get().record("sign_dialogadload_fail")
                    WX_APP_JUMP == task.code -> StatUtil.get().record("wx_dialogadload_fail")
                    "seeThreeTimesAd" == task.code -> StatUtil.get().record("3video_dialogadload_fail")
                    "turnTable" == task.code -> StatUtil.get().record("wheel_dialogadload_fail")
                    "randomCoin" == task.code -> StatUtil.get().record("rand_dialogadload_fail")
                    WORD_CHAIN == task.code -> StatUtil.get().record("idiom_dialogadload_fail")
                    "videoads" == task.code -> StatUtil.get().record("video_dialogadload_fail")
                    "importVideo" == task.code -> {
                    }
                    "activateOffer" == task.code -> StatUtil.get().record("offer_dialogadload_fail")
                }
            }

            override fun onAdImpression() {
                when {
                    "exStep" == task.code -> StatUtil.get().record("sync_dialogad_show")
                    "openBox" == task.code -> StatUtil.get().record("pearl_dialogad_show")
                    SIGN_IN == task.code -> StatUtil.get().record("sign_dialogad_show")
                    WX_APP_JUMP == task.code -> StatUtil.get().record("wx_dialogad_show")
                    "seeThreeTimesAd" == task.code -> StatUtil.get().record("3video_dialogad_show")
                    "turnTable" == task.code -> StatUtil.get().record("wheel_dialogad_show")
                    "randomCoin" == task.code -> StatUtil.get().record("rand_dialogad_show")
                    WORD_CHAIN == task.code -> StatUtil.get().record("idiom_dialogad_show")
                    "videoads" == task.code -> StatUtil.get().record("video_dialogad_show")
                    "importVideo" == task.code -> {
                    }
                    "activateOffer" == task.code -> StatUtil.get().record("offer_dialogad_show")
                }
            }

            // Records a close stat only for the wxAppJump and wordChain codes, then hides and
            // empties the ad area.
            override fun onAdClosed() {
                when {
                    WX_APP_JUMP == task.code -> StatUtil.get().record("step_successad_close")
                    WORD_CHAIN == task.code -> StatUtil.get().record("idiom_successad_close")
                }

                findViewById<RelativeLayout?>(R.id.ad_container_layout)?.visibility = View.GONE
                findViewById<FrameLayout?>(R.id.ad_container)?.removeAllViews()
            }

            override fun onAdRewarded() {
            }
        }

        // The container is made visible before the load finishes. It is hidden again by onAdClosed,
        // by onAdError, or by showAdView when no view comes back.
        findViewById<RelativeLayout?>(R.id.ad_container_layout)?.visibility = View.VISIBLE
        // The resolved id is passed as both id arguments.
        AdManager.getInstance().loadAd(activity, nativeId, nativeId, adListener, 1)
    }

    /**
     * The activity and task passed in only pick the ad info. Stats and loading still use the
     * dialog's own task and activity.
     */
    fun loadAdForTask(activity: Activity, task: Task) {
        // fall back to the strategy's ad info for slot 303
        val info = TaskAdHelper.SignTaskHelper.getAdInfo(activity, task)
            ?: StrategyHelper.companion.obtain(activity).adInfos?.get(303)
        // Nothing is loaded when neither source gives ad info, and the info's adId becomes the
        // fallback id.
        info?.apply {
            loadNativeAd(this, adId)
        }
    }

    /**
     * Fetches the ready native view for nativeId1 using the result layout, with a logging-only
     * listener when none is passed.
     */
    private fun showAdView(nativeId1: String, reloadAd: Boolean, adListener: AdCallback?) {
        var nativeAdListener = adListener
        if (nativeAdListener == null) {
            nativeAdListener = DefaultAdListener()
        }
        val adView = AdManager.getInstance().getNativeAdView(this.activity, R.layout.ad_idiom_native_answer_result, nativeId1, nativeAdListener)
        // When no view is ready, the container is hidden. A reload happens only when reloadAd is
        // true and needs loadNativeAd to have run before, since it reuses the stored adInfo.
        if (adView == null) {
            findViewById<RelativeLayout?>(R.id.ad_container_layout)?.visibility = View.GONE
            if (!reloadAd) return
            loadNativeAd(this.adInfo!!, this.nativeId)
            return
        }
        findViewById<RelativeLayout?>(R.id.ad_container_layout)?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.ad_container).removeAllViews()
        // Only wordChain tasks pass the ad view and info through AdUtils before it is added.
        if (WORD_CHAIN == task.code) {
            AdUtils.showIdiomFakeRewardView(adView, adInfo)
        }
        findViewById<FrameLayout>(R.id.ad_container).addView(adView)
    }

    /**
     * Releases whatever ad is held under nativeId, which is null if no ad was ever loaded.
     */
    override fun dismiss() {
        super.dismiss()
        AdManager.getInstance().releaseAd(nativeId)
    }

    /**
     * Records the generic display stat for every task, plus an extra stat for sign-in and
     * wxAppJump tasks. It then plays the entrance animation, which needs the dialog to be showing.
     */
    override fun show() {
        super.show()
        StatUtil.get().record("task_coinget_dialog", StatObject("task_coinget_dialog", task.name))
        if (SIGN_IN == task.code) {
            StatUtil.get().record("sign_dialog_show")
        }
        if (WX_APP_JUMP == task.code) {
            StatUtil.get().record("task_fourstep_coingetshow")
        }
        playEntranceAnimation()
    }

    /**
     * Logs every callback except onAdRewarded, and changes no views.
     */
    class DefaultAdListener : AdCallback {
        override fun onAdLoaded(adView: AdView) {
            EliudLog.d("TaskRewardDialog", "onAdLoaded")
        }

        override fun onAdClicked() {
            EliudLog.d("TaskRewardDialog", "onAdClicked")
        }

        override fun onAdError(errorMessage: String?) {
            EliudLog.d("TaskRewardDialog", "onAdError")
        }

        override fun onAdImpression() {
            EliudLog.d("TaskRewardDialog", "onAdImpression")
        }

        override fun onAdClosed() {
            EliudLog.d("TaskRewardDialog", "onAdClosed")
        }

        override fun onAdRewarded() {
        }
    }
}
