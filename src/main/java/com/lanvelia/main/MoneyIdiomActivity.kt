/*
 * Runs a daily idiom word-chain quiz for the one task passed in the launching intent, with ads
 * placed by a strategy that is loaded at startup. onCreate fetches a question through
 * loadWordChain, builds a TaskPresenter that reaches this screen through taskView, and loads the
 * ad strategy into adInfo. Tapping an option shows it in the puzzle and then reports it through
 * the presenter. onTaskReported reads the verdict from the returned uaStatus and opens a reward
 * dialog. Closing that dialog fetches the next question and may show an interstitial, and closing
 * the interstitial's loading dialog can refresh the strategy. answerSubmitted allows one report
 * per question and is cleared only when a new question is displayed.
 */
package com.lanvelia.main

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ads.app.ac.AdAppAdapter

import com.lanvelia.R
import com.lanvelia.basic.AppBasicActivity
import com.lanvelia.data.IdiomData
import com.lanvelia.data.IdiomResult
import com.lanvelia.data.ReportResult
import com.lanvelia.data.ReportReturn
import com.lanvelia.data.Task
import com.lanvelia.data.TaskDetailResult
import com.lanvelia.global.util.EliudLog
import com.lanvelia.global.util.http.RetrofitUtils
import com.lanvelia.global.util.http.Transformer
import com.lanvelia.stat.StatUtil
import com.lanvelia.task.DoubleCoinTaskHelper
import com.lanvelia.task.TaskContract
import com.lanvelia.task.TaskPresenter
import com.lanvelia.utils.AdUtils
import com.lanvelia.view.ClickAlphaTextView
import com.lanvelia.view.IdiomView
import com.tpo.ad.stragegy.AdInfo

import app.ad.strategy.AdCallback
import app.ad.strategy.AdView
import app.ad.strategy.AdManager
import app.ad.strategy.AdInfoParser
import app.common.AppExecutor
import app.ad.strategy.LoadingDialog
import app.common.IdiomService
import app.common.LocalConfig
import app.ad.strategy.SignTaskHelper
import app.common.SimpleAdDialog
import app.common.StrategyAdDialog
import app.ad.strategy.TaskRewardDialog

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import org.json.JSONObject

/**
 * 答题
 */
class MoneyIdiomActivity : AppBasicActivity(), View.OnClickListener {

    /**
     * Assigned only through taskView.setPresenter. While it is null, the delayed report in onClick
     * does nothing because of the safe call.
     */
    var presenter: TaskContract.Presenter? = null
    /**
     * Comes from the "task" intent extra, and onCreate finishes when it is missing. Its
     * uaStatus4Report is overwritten with the answer JSON before each reportTask call.
     */
    var task: Task? = null
    /**
     * Holds the latest successful question fetch. The delayed answer report takes the question id
     * from here, so it always carries whatever question was fetched last.
     */
    var idiomData: IdiomData? = null
    /**
     * Set from each wordChain report result. Outside onTaskReported it is only logged.
     */
    var answerCorrect = false
    /**
     * Holds the ad strategy for id 293. It stays null until one of the loadAdStrategy callbacks
     * parses a strategy, and updateStrategy can replace it later. Every ad path here first checks
     * it or its idiom section.
     */
    var adInfo: AdInfo? = null
    /**
     * Read from the intent. When it is empty, neither reward dialog loads a native ad.
     */
    private var rewardNativeId: String? = null
    /**
     * Cancelled and cleared before each move to the next question.
     */
    private var feedbackAnimator: ObjectAnimator? = null
    /**
     * Handed to DoubleCoinTaskHelper as the ad id, with an empty string substituted when it is
     * null.
     */
    var doubleAdId: String? = null
    /**
     * Allows only one strategy refresh request at a time. Both the success and the error callback
     * of updateStrategy clear it.
     */
    var strategyUpdating = false
    /**
     * Advanced only after a correct answer's dialog closes, so wrong answers do not shift the
     * interstitial cadence that isAdDue computes.
     */
    private var answeredCount = 0 //答题计数
    /**
     * Incremented for every wordChain report that returns data, whether correct or wrong. The
     * first value that showAdIfDue tests is therefore 1.
     */
    var adCounter = 0 //广告计数
    /**
     * Set by the first option tap on a question. loadWordChain clears it only when it displays a
     * new question. On the completion and error paths it keeps its value, so the options stay
     * locked after an answer.
     */
    private var answerSubmitted = false //本题已作答

    /**
     * Returns its input unchanged. loadWordChain uses it as the map step, so the stream keeps the
     * IdiomResult type.
     */
    private object ResultValidator : Function<IdiomResult, IdiomResult> {
        override fun apply(t: IdiomResult): IdiomResult {
            return t
        }
    }

    /**
     * Receives the presenter's callbacks. Only report results are acted on; the task list, detail
     * and sign-day callbacks are empty.
     */
    private val taskView = object : TaskContract.View {
        override fun onTasksGot(tasks: List<Task>?) {}
        override fun onTaskDetailGot(taskDetailResult: TaskDetailResult) {}

        override fun onTaskReported(task: Task, result: ReportResult) {
            // An answer that arrives after the screen closed opens no dialog.
            if (isDestroyed || isFinishing) return
            // When the result is ok but carries no data, the code only logs. No dialog opens, so
            // nothing moves this question forward.
            if (result.isResultOk()) {
                if (result.data != null) {
                    if ("wordChain" == task.code) {
                        // True only when the returned uaStatus JSON has answerResult equal to 1
                        // (see isAnswerCorrect).
                        answerCorrect = isAnswerCorrect(result.data)
                        EliudLog.d("MoneyIdiomActivity", "答案 $answerCorrect")
                        if (answerCorrect) {
                            showCorrectAnswerDialog(task, result)
                        } else {
                            showWrongAnswerDialog(task, result)
                        }
                        // Counted after the dialog is shown. The bottom-ad reload check in
                        // showAdIfDue then runs against the new count.
                        adCounter++
                        showAdIfDue()
                    }
                } else {
                    EliudLog.w("MoneyIdiomActivity", "reportReturn is null $task")
                }
            } else {
                // A failed report for a wordChain task ends the puzzle view through
                // showNetworkError. Failed reports for other task codes are ignored.
                when (task.code) {
                    "wordChain" -> {
                        showNetworkError()
                    }
                }
            }
        }

        override fun setPresenter(presenter: TaskContract.Presenter?) {
            this@MoneyIdiomActivity.presenter = presenter
        }

        override fun onSignDaysGot(days: Int) {}
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        task = intent?.getParcelableExtra("task")
        rewardNativeId = intent?.getStringExtra("reward_dialog_native_id")
        // Exits before setContentView, so a screen without a task never inflates the layout or
        // starts any request.
        if (task == null) {
            EliudLog.w("MoneyIdiomActivity", "task is null")
            finish()
            return
        }
        setContentView(R.layout.money_sdk_activity_idiom)
        findViewById<ImageView>(R.id.idiom_back).setOnClickListener(this)
        findViewById<ClickAlphaTextView>(R.id.idiom_answer_1).setOnClickListener(this)
        findViewById<ClickAlphaTextView>(R.id.idiom_answer_2).setOnClickListener(this)
        findViewById<ClickAlphaTextView>(R.id.idiom_answer_3).setOnClickListener(this)
        findViewById<ClickAlphaTextView>(R.id.idiom_answer_4).setOnClickListener(this)
        // The question fetch, the presenter setup and the strategy request all start here. The
        // bottom ad waits for a strategy callback, because loadBottomAd is called only from those
        // callbacks and later reloads.
        loadWordChain()
        TaskPresenter(taskView)
        loadAdStrategy()
    }

    //加载广告策略
    private fun loadAdStrategy() {
        // The success callback parses the strategy under id 293, which updateStrategy later
        // compares against, and it reads the double-reward ad id from the "service_301" object.
        AdAppAdapter.getToolAction(
            object : AdAppAdapter.ToolUtilsListener {
                override fun onActionSuccess(jsonObject: JSONObject) {
                    EliudLog.i("MoneyIdiomActivity", "加载应用内广告策略：$jsonObject")
                    adInfo = AdInfoParser.parseAdInfo(jsonObject, 293)
                    //保存插屏广告策略
                    LocalConfig.getInstance().putString("strategy_idiom", jsonObject.toString())
                    // doubleAdId is only set on this path. After the cached fallback it stays
                    // null, which keeps the double-reward button hidden in
                    // showCorrectAnswerDialog.
                    doubleAdId = AdInfoParser.parseAdId(jsonObject.optJSONObject("service_301"))
                    loadBottomAd()
                }

                override fun onActionError(errorMessage: String) {
                    EliudLog.i("MoneyIdiomActivity", "加载策略失败 ：$errorMessage")
                    // If the cache is empty or fails to parse, adInfo stays null and no bottom ad
                    // or interstitial is ever requested on this screen.
                    val localAdInfo = LocalConfig.getInstance().getString("strategy_idiom", "")
                    if (!TextUtils.isEmpty(localAdInfo)) {
                        try {
                            adInfo = AdInfoParser.parseAdInfo(
                                JSONObject(localAdInfo), 293
                            )
                            loadBottomAd()
                        } catch (e: Exception) {
                            EliudLog.w("MoneyIdiomActivity", e.message)
                        }
                    }
                }

            }, true,
            293,
            301
        )
    }

    /**
     * Does nothing without an idiom strategy. The loading dialog effectively never times out;
     * IdiomInsertAdListener dismisses it when the ad either loads or fails. Its dismissal then
     * runs updateStrategy with the adInfo current at that moment.
     */
    private fun showIdiomInterstitial() {
        adInfo?.idiom?.let { idiom ->
            val dialog = LoadingDialog(this)
            dialog.setTimeout(Int.MAX_VALUE)
            dialog.show()
            dialog.setOnDismissListener {
                updateStrategy(adInfo!!)
            }
            // 加载广告
            val listener = IdiomInsertAdListener(dialog, idiom, this)
            AdManager.getInstance().loadAd(this, idiom.dialogAdId, idiom.dialogAdId, listener, 1)
        }
    }

    /**
     * Called after the strategy loads, after a bottom-ad click, and from showAdIfDue. Each call
     * starts a new load for the page ad id.
     */
    private fun loadBottomAd() {
        if (adInfo?.idiom == null) {
            EliudLog.w("MoneyIdiomActivity", "策略加載失敗，沒有廣告")
        }
        adInfo?.idiom?.let { idiom ->
            val callback = object : AdCallback {
                override fun onAdLoaded(adView: AdView?) {
                    // 成功
                    StatUtil.get().record("idiom_pageadload_success")
                    // Builds the native view for the page ad id with the bottom layout. The
                    // container is cleared before adding, so it holds at most one ad view. If the
                    // view is null, the container is left empty and its visibility is unchanged.
                    val ad =
                        AdManager.getInstance().getNativeAdView(
                            this@MoneyIdiomActivity,
                            R.layout.ad_idiom_native_bottom,
                            adInfo?.idiom?.pageAdId,
                            null, adInfo?.nativeOption() ?: false
                        )
                    AdUtils.showIdiomFakeRewardView(ad, adInfo!!)
                    findViewById<FrameLayout>(R.id.idiom_bottom_ad_layout)?.removeAllViews()
                    if (ad != null) {
                        findViewById<FrameLayout>(R.id.idiom_bottom_ad_layout)?.addView(ad)
                        findViewById<FrameLayout>(R.id.idiom_bottom_ad_layout)?.visibility = View.VISIBLE
                    }
                }

                override fun onAdImpression() {
                    // 展示
                    StatUtil.get().record("idiom_pagead_show")
                }

                override fun onAdClicked() {
                    // 点击
                    StatUtil.get().record("idiom_pagead_click")
                    findViewById<FrameLayout>(R.id.idiom_bottom_ad_layout)?.removeAllViews()
                    // A click swaps the clicked ad for a freshly loaded one.
                    loadBottomAd()
                }

                override fun onAdError(error: String?) {
                    // 失败
                    StatUtil.get().record("idiom_pageadload_fail")
                }

                override fun onAdReady() {
                }

                // Closing the bottom ad hides its container with GONE until another ad loads.
                override fun onAdClosed() {
                    // 关闭
                    StatUtil.get().record("idiom_pagead_close")
                    findViewById<FrameLayout>(R.id.idiom_bottom_ad_layout).removeAllViews()
                    findViewById<FrameLayout>(R.id.idiom_bottom_ad_layout).visibility = View.GONE
                }
            }
            AdManager.getInstance().loadAd(
                this,
                adInfo?.idiom?.pageAdId,
                adInfo?.idiom?.pageAdId, callback, 1
            )

        }
    }


    /**
     * rightAdInterval is the number of correct answers skipped between interstitials. It is read
     * before answeredCount is incremented, so the first correct answer (count 0) is always due.
     * Example: rightAdInterval 2 gives modulus 3, so the interstitial shows on the 1st, 4th and 7th
     * correct answers. A value of 0 shows it every time. With no idiom strategy, nothing is due.
     */
    private fun isAdDue(): Boolean {
        var result = false
        adInfo?.idiom?.let { idiom ->
            if (idiom.rightAdInterval.toInt() == 0 || answeredCount % (idiom.rightAdInterval.toInt() + 1) == 0) {
                result = true
            }
        }
        return result
    }

    /**
     * Ends the puzzle and blanks both words. It is shared by failed reports, failed fetches and
     * request errors.
     */
    private fun showNetworkError() {
        findViewById<IdiomView>(R.id.idiom_view).setGameFinish()
        findViewById<IdiomView>(R.id.idiom_view).setInputData("", "")
        findViewById<TextView>(R.id.idiom_network_failed).visibility =
            View.VISIBLE
    }

    /**
     * The next question is requested before the ad check, and answeredCount is incremented only
     * after isAdDue has read it.
     */
    private fun continueAfterTrueAnswer() {
        StatUtil.get().record("idiom_answer_truecontinue")
        feedbackAnimator?.cancel()
        feedbackAnimator = null
        loadWordChain()
        if (isAdDue()) {
            showIdiomInterstitial()
        }
        answeredCount++
    }

    override fun onClick(v: View?) {
        when {
            v == findViewById<ImageView>(R.id.idiom_back) -> {
                finish()
            }

            // The tapped option is shown in the puzzle at once. The report is posted 500 ms later,
            // and by then the tapped text and the current questionId are read. Only the first tap
            // on a question is reported, and none once the screen is closing.
            v == findViewById<ClickAlphaTextView>(R.id.idiom_answer_1)
                    || v == findViewById<ClickAlphaTextView>(R.id.idiom_answer_2)
                    || v == findViewById<ClickAlphaTextView>(R.id.idiom_answer_3)
                    || v == findViewById<ClickAlphaTextView>(R.id.idiom_answer_4) -> {
                if (answerSubmitted) return
                answerSubmitted = true
                (v as TextView).let { t ->
                    findViewById<IdiomView>(R.id.idiom_view).setInputData(t.text.toString())
                    // The 500 ms delay lets the tapped option appear in the puzzle before the
                    // report goes out.
                    AppExecutor.getInstance().postDelayed({
                        if (isFinishing) return@postDelayed
                        val json = JSONObject()
                        json.put("questionId", idiomData?.uaStatusObject()?.getWordChainsResp?.id)
                        json.put("answer", t.text.toString())
                        // Type 2 marks an answer report, while loadWordChain sends type 1 to fetch
                        // a question.
                        json.put("type", 2)
                        task?.uaStatus4Report = json.toString()
                        presenter?.reportTask(task)
                    }, 500)
                }

            }
        }
    }

    /**
     * A wrong answer attempts an interstitial every time the strategy has an idiom section,
     * without consulting isAdDue and without advancing answeredCount. The interstitial is
     * requested before the next question.
     */
    private fun continueAfterFalseAnswer() {
        StatUtil.get().record("idiom_answer_falsecontinue")
        feedbackAnimator?.cancel()
        feedbackAnimator = null
        showIdiomInterstitial()
        loadWordChain()
    }

    /**
     * pageAdInterval -1 turns bottom-ad reloads off. Otherwise the ad is reloaded every
     * (pageAdInterval + 1) reports. Example: a value of 1 reloads on reports 2, 4, 6. A value
     * of 0 reloads on every report.
     */
    private fun showAdIfDue() {
        val idiom = adInfo?.idiom
        if (idiom != null && idiom.pageAdInterval != -1) {
            if (adCounter % (idiom.pageAdInterval + 1) == 0) {
                loadBottomAd()
            }
            return
        }
        EliudLog.w("MoneyIdiomActivity", "策略加載失敗，沒有廣告")
    }

    /**
     * Sends the task's activityId together with a uaStatus of {"type":1}, and renders the reply
     * into the counters, the puzzle and the four option buttons. If task is null, activityId
     * becomes the string "null".
     */
    private fun loadWordChain() {
        val json = JSONObject()
        json.put("type", 1)
        val map = HashMap<String, String>()
        map["activityId"] = task?.activityId.toString()
        map["uaStatus"] = json.toString()
        RetrofitUtils.getInstance()?.create(IdiomService::class.java)
            ?.getWordChains(map)?.compose(
                Transformer.threadTransformer<IdiomResult>()
            )?.map(ResultValidator)
            ?.subscribe(object : Consumer<IdiomResult> {
                override fun accept(t: IdiomResult?) {
                    // An ok result replaces idiomData. A remaining count of zero or less switches
                    // to the completion panel; a null remaining count falls through to showing the
                    // question.
                    if (t != null && t.isResultOk()) {
                        idiomData = t.data
                        val answerLeft = t.data?.uaStatusObject()?.leftAnswerCount
                        val dayLimit = t.data?.uaStatusObject()?.dayLimit
                        val dayAnswerCount = t.data?.uaStatusObject()?.dayAnswerCount

                        // These labels are written from the raw values, so a missing field is
                        // shown as "null".
                        findViewById<TextView>(R.id.idiom_answer_left).text =
                            "今天剩余答题次数: $answerLeft"
                        findViewById<TextView>(R.id.idiom_answer_index).text =
                            "第" + dayAnswerCount + "题"

                        if (answerLeft != null && answerLeft <= 0) {
                            findViewById<IdiomView>(R.id.idiom_view).setGameFinish()
                            findViewById<LinearLayout>(R.id.idiom_suc).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.idiom_suc_tip).text =
                                "今天已完成" + dayLimit + "道成语题了，\n明天再来挑战吧!"
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_1).visibility =
                                View.GONE
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_2).visibility =
                                View.GONE
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_3).visibility =
                                View.GONE
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_4).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.idiom_answer_index).visibility =
                                View.GONE
                        } else {
                            val word1 = t.data?.uaStatusObject()?.getWordChainsResp?.word1
                            val word2 = t.data?.uaStatusObject()?.getWordChainsResp?.word2
                            val option = t.data?.uaStatusObject()?.getWordChainsResp?.option

                            // Both words are set only when both are present. The input is then
                            // reset to empty and answerSubmitted is cleared, which unlocks the
                            // options for the new question.
                            if (word1 != null && word2 != null) {
                                findViewById<IdiomView>(R.id.idiom_view).setInputData(
                                    word1,
                                    word2
                                )
                            }
                            findViewById<IdiomView>(R.id.idiom_view)
                                .setInputData("")
                            answerSubmitted = false
                            if (option != null) {
                                // Options are split on commas, and only indexes 0 to 3 fill
                                // buttons. For example, "a,b,c" updates three buttons, and the
                                // fourth keeps its previous text.
                                val options = option.split(",")
                                options.forEachIndexed { index, s ->
                                    when (index) {
                                        0 -> findViewById<ClickAlphaTextView>(R.id.idiom_answer_1).text =
                                            s

                                        1 -> findViewById<ClickAlphaTextView>(R.id.idiom_answer_2).text =
                                            s

                                        2 -> findViewById<ClickAlphaTextView>(R.id.idiom_answer_3).text =
                                            s

                                        3 -> findViewById<ClickAlphaTextView>(R.id.idiom_answer_4).text =
                                            s
                                    }
                                }
                            }
                        }
                    } else {
                        // A result with code 6 gets the same completion panel as a zero remaining
                        // count, but with a fixed message and the remaining count forced to 0.
                        // Every other failure shows the network error.
                        if (t != null && t.code == 6) {
                            findViewById<IdiomView>(R.id.idiom_view).setGameFinish()
                            findViewById<IdiomView>(R.id.idiom_view).setInputData("", "")
                            findViewById<LinearLayout>(R.id.idiom_suc).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.idiom_suc_tip).text =
                                "今天已完成所有成语题了，\n明天再来挑战吧!"
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_1).visibility =
                                View.GONE
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_2).visibility =
                                View.GONE
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_3).visibility =
                                View.GONE
                            findViewById<ClickAlphaTextView>(R.id.idiom_answer_4).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.idiom_answer_index).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.idiom_answer_left).text = "今天剩余答题次数: 0"
                        } else {
                            showNetworkError()
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                // A request that errors before delivering a result shows the network error too.
                override fun accept(t: Throwable) {
                    showNetworkError()
                }
            }
            )
    }

    /**
     * The double-reward button appears only when doubling is enabled and doubleAdId is non-empty.
     * A native ad is added only when rewardNativeId is set and a strategy is loaded. Dismissing
     * the dialog moves on through continueAfterTrueAnswer.
     */
    private fun showCorrectAnswerDialog(task: Task, result: ReportResult) {
        StatUtil.get().record("idiom_answer_true")
        val showDouble = SignTaskHelper.isDoubleEnabled() && !TextUtils.isEmpty(doubleAdId)
        val dialog = TaskRewardDialog(this, task, result.data, showDouble)
        if (!TextUtils.isEmpty(rewardNativeId)) {
            if (adInfo == null) {
                EliudLog.d("MoneyIdiomActivity", "策略信息为空")
            } else {
                dialog.loadNativeAd(adInfo!!, rewardNativeId)
            }
        }
        dialog.setDialogListener(object : TaskRewardDialog.RewardDialogListener {
            override fun onDismiss() {
                continueAfterTrueAnswer()
            }

            override fun onDoubleClick() {
                DoubleCoinTaskHelper
                    .startDoubleTask(
                        this@MoneyIdiomActivity,
                        doubleAdId ?: "",
                        task,
                        SignTaskHelper.getDoubleParams(this@MoneyIdiomActivity, task),
                        object : DoubleCoinTaskHelper.Callback {
                            // Adds the doubled amount into the original report data in place and
                            // rebinds it. For example, 10 plus a doubled 10 shows 20; a null
                            // return adds 0. The double button is turned off first.
                            override fun onFinish(task: Task, rr: ReportReturn?) {
                                dialog.updateDoubleRewardState(false)
                                result.data?.let { rr2 ->
                                    rr2.awardAmount += rr?.awardAmount ?: 0
                                    dialog.bindRewardAmount(rr2)
                                }
                            }
                        })
            }
        })
        dialog.show()
    }

    /**
     * Uses the same reward dialog with the double option off, switches it to the wrong-answer
     * view, and continues through continueAfterFalseAnswer when it is dismissed.
     */
    private fun showWrongAnswerDialog(task: Task, result: ReportResult) {
        StatUtil.get().record("idiom_answer_false")
        val dialog = TaskRewardDialog(this, task, result.data, false, false)
        if (!TextUtils.isEmpty(rewardNativeId)) {
            if (adInfo == null) {
                EliudLog.d("MoneyIdiomActivity", "策略信息为空")
            } else {
                dialog.loadNativeAd(adInfo!!, rewardNativeId)
            }
        }
        dialog.showWrongAnswer()
        dialog.setDialogListener(object : TaskRewardDialog.RewardDialogListener {
            override fun onDismiss() {
                continueAfterFalseAnswer()
            }

            override fun onDoubleClick() {
            }
        })
        dialog.show()
    }

    /**
     * Shows nothing if the view is null or the screen is closing. The dialog type depends on
     * whether the package name equals a fixed value. Both branches record the close stat and
     * release the ad by answerId on dismissal, and wire the view's close action to dismiss. Only
     * StrategyAdDialog also receives adInfo.
     */
    private fun showInsertAd(adView: View?, answerId: String) {
        adView?.let {
            if (!isDestroyed && !isFinishing) {
                if (packageName == "com.stepswin.earn") {
                    val adDialog = StrategyAdDialog(this)
                    adDialog.setOnShowListener(FirstAdShowListener())
                    adDialog.setOnDismissListener {
                        StatUtil.get().record("idiom_insad_close")
                        AdManager.getInstance().releaseAd(answerId)
                    }
                    it.findViewById<View>(R.id.native_ad_close_action)
                        .setOnClickListener(FirstAdDialogCloseListener(adDialog))
                    adDialog.setAdView(it, adInfo)
                    adDialog.show()
                } else {
                    val adDialog = SimpleAdDialog(this)
                    adDialog.setOnShowListener(SecondAdShowListener())
                    adDialog.setOnDismissListener {
                        StatUtil.get().record("idiom_insad_close")
                        AdManager.getInstance().releaseAd(answerId)
                    }
                    it.findViewById<View>(R.id.native_ad_close_action)
                        .setOnClickListener(SecondAdDialogCloseListener(adDialog))
                    adDialog.setAdView(it)
                    adDialog.show()
                }
            }
        }

    }


    /**
     * Returns false for a null or empty uaStatus. Otherwise it parses the JSON: {"answerResult":1}
     * gives true, and any other integer, such as 0, gives false.
     */
    private fun isAnswerCorrect(rr: ReportReturn?): Boolean {
        var result = false
        if (!TextUtils.isEmpty(rr?.uaStatus)) {
            val uaStatusObject = JSONObject(rr?.uaStatus)
            if (uaStatusObject.getInt("answerResult") == 1) {
                result = true
            }
        }
        return result
    }

    /**
     * Refreshes only when the strategy's idChangeTarget flag is on, its id is 293 and no refresh
     * is running. A success replaces adInfo but leaves doubleAdId, the cached "strategy_idiom" and
     * the current bottom ad untouched.
     */
    private fun updateStrategy(adInfo: AdInfo) {
        if (!adInfo.idChangeTarget) {
            EliudLog.d("MoneyIdiomActivity", "开关关闭，无需更新策略")
            return
        }
        if (293 != adInfo.id) {
            EliudLog.d("MoneyIdiomActivity", "其他任务，无需更新策略")
            return
        }

        if (strategyUpdating) {
            EliudLog.d("MoneyIdiomActivity", "正在请求更新策略。。。")
            return
        }

        EliudLog.d("MoneyIdiomActivity", "开始更新策略，策略id为：" + adInfo.id)

        strategyUpdating = true
        AdAppAdapter.getToolAction(object : AdAppAdapter.ToolUtilsListener {
            override fun onActionSuccess(jsonObject: JSONObject) {
                EliudLog.d("MoneyIdiomActivity", "onActionSuccess  jsonObject:$jsonObject")
                this@MoneyIdiomActivity.adInfo =
                    AdInfoParser.parseAdInfo(
                        jsonObject,
                        adInfo.id
                    )
                strategyUpdating = false
            }

            override fun onActionError(errorMessage: String) {
                EliudLog.d("MoneyIdiomActivity", "onActionError  errorMessage:$errorMessage")
                strategyUpdating = false
            }
        }, true, adInfo.id)
    }

    /**
     * Dismisses the loading dialog first on both load and error. Because that dialog's dismiss
     * listener is set, the dismissal starts updateStrategy before the interstitial is shown. On
     * load, it builds the native view with a layout chosen by package name and passes it to
     * showInsertAd.
     */
    private class IdiomInsertAdListener(
        private val dialog: LoadingDialog,
        private val idiom: AdInfo.Idiom,
        private val activity: MoneyIdiomActivity
    ) : AdCallback {
        override fun onAdLoaded(adView: AdView?) {
            dialog.dismiss()
            StatUtil.get().record("idiom_insadload_success")
            if (activity.packageName == "com.stepswin.earn") {
                val ad =
                    AdManager.getInstance().getNativeAdView(
                        activity,
                        R.layout.ad_idiom_native_answer_new,
                        idiom.dialogAdId,
                        null, activity.adInfo?.nativeOption() ?: false
                    )
                AdUtils.showIdiomFakeRewardView(ad, activity.adInfo)
                activity.showInsertAd(ad, idiom.dialogAdId)
            } else {
                val ad =
                    AdManager.getInstance().getNativeAdView(
                        activity,
                        R.layout.ad_idiom_native_answer_continue,
                        idiom.dialogAdId,
                        null, activity.adInfo?.nativeOption() ?: false
                    )
                AdUtils.showIdiomFakeRewardView(ad, activity.adInfo)
                activity.showInsertAd(ad, idiom.dialogAdId)
            }
        }

        override fun onAdImpression() {
            // 展示
            StatUtil.get().record("idiom_insad_show")
        }

        override fun onAdClicked() {
            // 点击
            StatUtil.get().record("idiom_insad_click")
        }

        override fun onAdError(error: String?) {
            // 失败
            StatUtil.get().record("idiom_insadload_fail")
            dialog.dismiss()
        }

        override fun onAdReady() {
        }

        override fun onAdClosed() {
        }
    }

    /**
     * Registered on StrategyAdDialog; its onShow body is empty.
     */
    private class FirstAdShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
        }
    }

    private class SecondAdShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
        }
    }

    /**
     * Dismissing the dialog runs the dismiss listener set in showInsertAd, which records the close
     * stat and releases the ad.
     */
    private class FirstAdDialogCloseListener(private val dialog: StrategyAdDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()

        }
    }

    /**
     * Gives SimpleAdDialog the same close path: dismissal records the close stat and releases the
     * ad.
     */
    private class SecondAdDialogCloseListener(private val dialog: SimpleAdDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

}
