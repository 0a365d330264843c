package com.lanvelia

import android.app.Application

/**
 * The application; keeps its context for the parts that have none of their own (preferences,
 * the installed-apps stat).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
    }
}
