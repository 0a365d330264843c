package com.lanvelia.global.util.http

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the rewards server. The base URL is the system property "rewards.url" (ending in
 * "/"), default http://127.0.0.1:8089/; a changed property builds a new Retrofit.
 */
class RetrofitUtils private constructor(val baseUrl: String) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        private var instance: RetrofitUtils? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RetrofitUtils {
            val url = System.getProperty("rewards.url", "http://127.0.0.1:8089/")
            var current = instance
            if (current == null || current.baseUrl != url) {
                current = RetrofitUtils(url)
                instance = current
            }
            return current
        }
    }
}
