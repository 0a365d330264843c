package com.lanvelia.data

import com.google.gson.Gson

/**
 * The wheel's state for today (and, for a draw, only uaStatus): uaStatus is JSON text read
 * through uaStatusObject().
 */
class TurntableProcess {
    var drawId: Int? = null
    var drawToken: String? = null
    var uaStatus: String? = null
    var config: TurntableProcessConfig? = null

    fun uaStatusObject(): TurntableProcessUaStatus? =
        if (uaStatus.isNullOrEmpty()) null else Gson().fromJson(uaStatus, TurntableProcessUaStatus::class.java)
}
