package app.ad.strategy

import android.app.Activity
import android.text.TextUtils
import com.lanvelia.data.ReportReturn
import com.lanvelia.data.Task
import com.lanvelia.global.util.ActivityUtil
import com.tpo.ad.stragegy.AdInfo
import org.json.JSONObject

/** The sign-in task's reward parts: signed days, its dialog ad, and the double reward. */
object SignTaskHelper {
    private const val SIGN_IN = "signin"

    /** The signed days that a sign-in report answers in its uaStatus, {"signDays": n}; 0 without. */
    fun getSignedDays(rr: ReportReturn?): Int {
        val uaStatus = rr?.uaStatus
        if (TextUtils.isEmpty(uaStatus)) return 0
        return JSONObject(uaStatus).optInt("signDays")
    }

    /**
     * The strategy entry for the sign-in task's reward-dialog ad (service 289); null for other
     * tasks, or before the strategy has loaded.
     */
    fun getAdInfo(activity: Activity, task: Task): AdInfo? {
        if (SIGN_IN != task.code) return null
        return StrategyHelper.companion.obtain(activity).adInfos?.get(289)
    }

    /** The double-reward switch: the loaded strategy has a double-reward video id (service 301). */
    fun isDoubleEnabled(): Boolean {
        return !TextUtils.isEmpty(StrategyHelper.getInstance()?.adConfigs?.get("double_ads"))
    }

    /**
     * Whether this task's reward may be doubled here: the switch is on, the activity can still show
     * the video and the task has a code to report the doubling under.
     */
    fun getDoubleParams(activity: Activity, task: Task): Boolean {
        return isDoubleEnabled() && ActivityUtil.isAvailable(activity) && !TextUtils.isEmpty(task.code)
    }
}
