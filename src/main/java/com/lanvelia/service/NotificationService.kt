/*
 * Keeps an ongoing, low-priority notification that shows a box countdown in minutes or a time-up
 * text, and makes the service a foreground service when it posts it. The companion start and stop
 * methods launch and end the service. onCreate and onStartCommand register a listener with
 * BoxTaskHelper, and its remaining-time callbacks rebuild the notification through
 * showConstantNotification. Each rebuild posts under id 123 on channel id packageName, and
 * cancelNotification clears that same id. onDestroy removes the listener, records how long the
 * service lived and cancels any timer.
 */
package com.lanvelia.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.lanvelia.R
import com.lanvelia.global.util.EliudLog
import com.lanvelia.out.OngoingNotificationActions
import com.lanvelia.stat.StatObject
import com.lanvelia.stat.StatUtil
import com.lanvelia.task.BoxTaskHelper

/**
 * 控制通知栏显示内容
 */
class NotificationService : Service() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val launch = Intent(context, NotificationService::class.java)
            // From Android O on, this launch uses startForegroundService, and the service must
            // then call startForeground. Here that call is reached only inside
            // showConstantNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(launch)
            else context.startService(launch)
        }

        @JvmStatic
        fun stop(context: Context) {
            context.stopService(Intent(context, NotificationService::class.java))
        }
    }

    /**
     * Id 123 matches the id passed to startForeground, so this removes the notification that the
     * service posted.
     */
    fun cancelNotification() {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(123)
    }

    fun unregisterListener() {
        BoxTaskHelper.removeListener(boxListener)
    }

    var timer: CountDownTimer? = null

    var startTime : Long = 0

    override fun onCreate() {
        super.onCreate()
        // Start time in epoch milliseconds. onDestroy reads it back to measure how long the
        // service lived.
        startTime = System.currentTimeMillis()
        StatUtil.get().record("notification_main_start")
        registerListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed before the notification is cancelled below, so a later callback
        // cannot post it again through this listener.
        unregisterListener()
        val stopTime = System.currentTimeMillis()
        val liveTime = stopTime - startTime
        // The lifetime is reported in whole seconds by integer division. For example, 125400 ms
        // gives 125.
        StatUtil.get().record("notification_live_time", StatObject("notification_live_time", liveTime / 1000))
        timer?.cancel()
        timer = null
        cancelNotification()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported, so the service runs only as a started service.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must call startForeground soon after, so
        // the first notification is posted here on every start: the box listener is told the
        // remaining time at once, so the box's countdown is not overwritten by the time-up text.
        registerListener()
        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY
    }

    private fun registerListener() {
        BoxTaskHelper.addListener(boxListener)
    }

    private val boxListener = object : BoxTaskHelper.BoxTimeListener {
        override fun onRemainingTime(time: Long) {
            // A time of zero or below selects the time-up text instead of a minute count.
            if (time > 0) {
                val allText = String.format(getString(R.string.money_sdk_notification_box), formatMinutes(time))
                showConstantNotification(allText)
            } else {
                val allText = getString(R.string.money_sdk_notification_box_time_up)
                showConstantNotification(allText)
            }
        }
    }

    private fun showConstantNotification(text: String) {
        EliudLog.d("NotificationService", "showConstantNotification")

        val notificationPacked = RemoteViews(packageName, R.layout.money_sdk_layout_constant_notification)
        val notificationPackedSmall = RemoteViews(packageName, R.layout.money_sdk_layout_constant_notification_small)

        // Each button broadcasts its own action with a route_code extra. Request codes 1, 2 and 3
        // keep the three PendingIntents distinct, and FLAG_UPDATE_CURRENT replaces the extras of
        // one that already exists.
        val box = Intent(OngoingNotificationActions.ACTION_BOX).apply {
            putExtra("route_code", 1)
        }

        notificationPacked.setCharSequence(R.id.text_1, "setText", text)
        notificationPacked.setOnClickPendingIntent(R.id.ll_box, PendingIntent.getBroadcast(
            this,
            1,
            box,
            PendingIntent.FLAG_UPDATE_CURRENT))

        val read = Intent(OngoingNotificationActions.ACTION_READ).apply {
            putExtra("route_code", 2)
        }
        notificationPacked.setOnClickPendingIntent(R.id.ll_read, PendingIntent.getBroadcast(
            this,
            2,
            read,
            PendingIntent.FLAG_UPDATE_CURRENT))

        val game = Intent(OngoingNotificationActions.ACTION_GAME).apply {
            putExtra("route_code", 3)
        }

        notificationPacked.setOnClickPendingIntent(R.id.ll_game, PendingIntent.getBroadcast(
            this,
            3,
            game,
            PendingIntent.FLAG_UPDATE_CURRENT))

        // The collapsed view gets the same text and the same three click targets as the expanded
        // view, so both layouts act alike.
        notificationPackedSmall.setCharSequence(R.id.text_1, "setText", text)
        notificationPackedSmall.setOnClickPendingIntent(R.id.ll_box, PendingIntent.getBroadcast(
            this,
            1,
            box,
            PendingIntent.FLAG_UPDATE_CURRENT))

        notificationPackedSmall.setOnClickPendingIntent(R.id.ll_read, PendingIntent.getBroadcast(
            this,
            2,
            read,
            PendingIntent.FLAG_UPDATE_CURRENT))

        notificationPackedSmall.setOnClickPendingIntent(R.id.ll_game, PendingIntent.getBroadcast(
            this,
            3,
            game,
            PendingIntent.FLAG_UPDATE_CURRENT))

        // The channel id given here is packageName, which matches the channel created below on O
        // and later.
        val builder = NotificationCompat.Builder(this@NotificationService, packageName)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCustomContentView(notificationPackedSmall)
            .setCustomBigContentView(notificationPacked)
            .setOngoing(true)
            .setDefaults(0)
            .setVibrate(null)
            .setOnlyAlertOnce(true)
            .setSound(null)
            .setAutoCancel(false)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists does not add a second one, so repeating this
        // on every update leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                packageName,
                "channel",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Each call posts again under id 123 and replaces the earlier content. setOnlyAlertOnce
        // keeps these updates from alerting again.
        startForeground(123, builder.build())
    }

    /**
     * 将时间转化成目标格式分钟
     */
    private fun formatMinutes(time: Long): String {
        // Treats time as milliseconds and rounds a partial minute up. For example, 90000 ms gives
        // "2", and exactly 60000 ms gives "1".
        return ((time + 59999) / 60000).toString()
    }

}
