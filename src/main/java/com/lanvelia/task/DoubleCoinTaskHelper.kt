package com.lanvelia.task

import android.app.Activity
import app.ad.strategy.AdCallback
import app.ad.strategy.AdManager
import app.ad.strategy.AdView
import com.lanvelia.data.ReportResult
import com.lanvelia.data.ReportReturn
import com.lanvelia.data.Task
import com.lanvelia.data.TaskDetailResult
import org.json.JSONObject

/**
 * Doubles a task's reward: plays the double-reward video ad, and once it has been watched reports
 * the doubling ({"type":3}) to the server, which pays the task's last award again.
 */
object DoubleCoinTaskHelper {

    interface Callback {
        /** rr is the doubling's answer; null when it was not allowed, the ad failed or the report failed. */
        fun onFinish(task: Task, rr: ReportReturn?)
    }

    fun startDoubleTask(activity: Activity, adId: String, task: Task, canDouble: Boolean, listener: Callback) {
        if (!canDouble) {
            listener.onFinish(task, null)
            return
        }
        AdManager.getInstance().loadAd(activity, adId, adId, object : AdCallback {
            private var rewarded = false

            override fun onAdLoaded(adView: AdView) {
                adView.show(activity)
            }

            override fun onAdRewarded() {
                rewarded = true
            }

            override fun onAdClosed() {
                AdManager.getInstance().releaseAd(adId)
                if (rewarded) {
                    reportDouble(task, listener)
                } else {
                    listener.onFinish(task, null)
                }
            }

            override fun onAdError(message: String?) {
                listener.onFinish(task, null)
            }

            override fun onAdClicked() {}
            override fun onAdImpression() {}
        }, 5)
    }

    private fun reportDouble(task: Task, listener: Callback) {
        val doubleTask = task.copy()
        doubleTask.uaStatus4Report = JSONObject().put("type", 3).toString()
        TaskPresenter(object : TaskContract.View {
            override fun onTaskReported(reported: Task, result: ReportResult) {
                listener.onFinish(task, if (result.isResultOk()) result.data else null)
            }

            override fun onTasksGot(tasks: List<Task>?) {}
            override fun onTaskDetailGot(taskDetailResult: TaskDetailResult) {}
            override fun setPresenter(presenter: TaskContract.Presenter?) {}
            override fun onSignDaysGot(days: Int) {}
        }).reportTask(doubleTask)
    }
}
