package com.lanvelia.data

/** The server's envelope {"code":0,"msg":"ok","data":{...}}: code 0 is success. */
open class ApiResult<T>(var code: Int = -1, var msg: String? = null, var data: T? = null) {
    fun isResultOk(): Boolean = code == 0
}
