package com.lanvelia.task

import android.os.Handler
import android.os.Looper
import app.common.LocalConfig

/**
 * The treasure box's countdown. The time the box opens again is kept in the preferences under
 * "key_box_open_time" (epoch ms as text). Listeners are told the remaining ms when added and then
 * about once a minute until the box is open (0 or less), which is told once.
 */
object BoxTaskHelper {

    interface BoxTimeListener {
        fun onRemainingTime(time: Long)
    }

    private val listeners = ArrayList<BoxTimeListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = Runnable { tellAll() }

    fun addListener(listener: BoxTimeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        val remaining = remainingTime()
        listener.onRemainingTime(remaining)
        schedule(remaining)
    }

    fun removeListener(listener: BoxTimeListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            handler.removeCallbacks(tick)
        }
    }

    private fun remainingTime(): Long {
        val openTime = LocalConfig.getInstance().getString("key_box_open_time", "0")?.toLongOrNull() ?: 0L
        return openTime - System.currentTimeMillis()
    }

    private fun tellAll() {
        val remaining = remainingTime()
        for (listener in ArrayList(listeners)) {
            listener.onRemainingTime(remaining)
        }
        schedule(remaining)
    }

    private fun schedule(remaining: Long) {
        handler.removeCallbacks(tick)
        if (remaining > 0 && listeners.isNotEmpty()) {
            // The last tick lands when the box opens, so "open" is told on time.
            handler.postDelayed(tick, minOf(60_000L, remaining))
        }
    }
}
