package com.lanvelia.stat

import com.lanvelia.global.util.EliudLog

/**
 * Records the app's statistics events. No analytics server is named, so they go to the log.
 */
class StatUtil private constructor() {

    fun record(event: String) {
        EliudLog.i(TAG, event)
    }

    fun record(event: String, value: String?) {
        EliudLog.i(TAG, "$event: $value")
    }

    fun record(event: String, vararg objects: StatObject) {
        EliudLog.i(TAG, "$event: " + objects.joinToString { "${it.key}=${it.value}" })
    }

    companion object {
        private const val TAG = "StatUtil"
        private val instance = StatUtil()

        @JvmStatic
        fun get(): StatUtil = instance
    }
}
