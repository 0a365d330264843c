package com.lanvelia.data

/** Envelope of a word-chain question: code 6 means today's quota is used up. */
class IdiomResult(code: Int = -1, msg: String? = null, data: IdiomData? = null) :
    ApiResult<IdiomData>(code, msg, data)
