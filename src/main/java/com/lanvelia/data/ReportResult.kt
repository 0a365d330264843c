package com.lanvelia.data

/** Envelope of a task report: code 0 is success. */
class ReportResult(var code: Int = -1, var msg: String? = null, var data: ReportReturn? = null) {
    fun isResultOk(): Boolean = code == 0
}
