package com.lanvelia.data

/** Envelope of a task report. */
class ReportResult(code: Int = -1, msg: String? = null, data: ReportReturn? = null) :
    ApiResult<ReportReturn>(code, msg, data)
