package com.lanvelia.global.util

import android.app.Activity

object ActivityUtil {
    /**
     * Whether the activity can still show windows: not finishing and not destroyed.
     */
    @JvmStatic
    fun isAvailable(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}
