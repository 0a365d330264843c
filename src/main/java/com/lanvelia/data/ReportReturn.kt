package com.lanvelia.data

/**
 * What the server answers to a task report. uaStatus is JSON text ({"answerResult":1} for a right
 * word-chain answer).
 */
class ReportReturn {
    @JvmField
    var awardAmount: Int = 0

    @JvmField
    var activityId: Int? = null

    @JvmField
    var code: String? = null

    @JvmField
    var uaStatus: String? = null
}
