package com.lanvelia.data

/** Envelope of a word-chain question: code 0 is success, 6 means today's quota is used up. */
class IdiomResult(var code: Int = -1, var msg: String? = null, var data: IdiomData? = null) {
    fun isResultOk(): Boolean = code == 0
}
