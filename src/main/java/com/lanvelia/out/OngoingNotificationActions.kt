package com.lanvelia.out

/** Broadcast actions of the ongoing notification's buttons. */
object OngoingNotificationActions {
    const val ACTION_BOX = "com.lanvelia.action.BOX"
    const val ACTION_READ = "com.lanvelia.action.READ"
    const val ACTION_GAME = "com.lanvelia.action.GAME"
}
