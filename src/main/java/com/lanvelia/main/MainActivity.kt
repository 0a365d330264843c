/*
 * The start screen. On creation it loads the ad strategy, starts the notification service and
 * wires two buttons that open the word-chain and wheel screens with their task and the strategy's
 * ad ids. The ids are read at click time, so a click while adInfos is still null passes null ones.
 * A result with request 332 and result 123 shows its coin_count extra.
 */
package com.lanvelia.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ad.strategy.StrategyHelper
import com.lanvelia.R
import com.lanvelia.basic.AppBasicActivity
import com.lanvelia.data.Task
import com.lanvelia.service.NotificationService
import com.lanvelia.turntable.TurntableActivity

/**
 * 启动页: loads the ad strategy, starts the ongoing notification, and opens the quiz or the wheel.
 */
class MainActivity : AppBasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val strategy = StrategyHelper.companion.obtain(this)
        strategy.loadStrategies(null)
        NotificationService.start(this)
        findViewById<View>(R.id.main_idiom).setOnClickListener {
            val intent = Intent(this, MoneyIdiomActivity::class.java)
            intent.putExtra("task", Task("成语接龙", "wordChain", 1))
            // The adId of strategy entry 303, or null when there is no such entry.
            intent.putExtra("reward_dialog_native_id", strategy.adInfos?.get(303)?.adId)
            startActivity(intent)
        }
        findViewById<View>(R.id.main_turntable).setOnClickListener {
            // The strategy's entry under service 295; its adId and the entry itself both go to the
            // wheel.
            val adInfo = strategy.adInfos?.get(295)
            TurntableActivity.launcher.startTurntable(
                this, Task("幸运转盘", "turnTable", 2), adInfo?.adId, adInfo, "turnTable",
                strategy.adConfigs["double_ads"]
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 332 && resultCode == 123) {
            // getIntExtra answers 0 when the extra is absent.
            findViewById<TextView>(R.id.main_coins).text = "转盘金币: " + data?.getIntExtra("coin_count", 0)
        }
    }
}
