package com.lanvelia.data

import com.google.gson.Gson

/** A word-chain question; uaStatus is JSON text read through uaStatusObject(). */
class IdiomData {
    var activityId: Int? = null
    var uaStatus: String? = null

    fun uaStatusObject(): UaStatus? =
        if (uaStatus.isNullOrEmpty()) null else Gson().fromJson(uaStatus, UaStatus::class.java)

    class UaStatus {
        var getWordChainsResp: WordChainsResp? = null
        var leftAnswerCount: Int = 0
        var dayLimit: Int = 0
        var dayAnswerCount: Int = 0
    }

    /** word1 and word2 are the chain so far; option holds the comma-separated answers. */
    class WordChainsResp {
        var id: Int = 0
        var word1: String? = null
        var word2: String? = null
        var option: String? = null
    }
}
