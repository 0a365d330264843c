package com.lanvelia.global.util.http

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Transformer {
    /** Runs the request on the io scheduler and delivers its answer on the main thread. */
    @JvmStatic
    fun <T> threadTransformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
