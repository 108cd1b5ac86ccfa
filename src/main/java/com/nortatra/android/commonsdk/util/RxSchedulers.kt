/*
 * Reusable ObservableTransformers, applied with compose, that set which schedulers a stream
 * subscribes and delivers on.
 */
package com.nortatra.android.commonsdk.util

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {

    /** Work on the io pool, results on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> networkRequest(): ObservableTransformer<T, T> = applySchedulers()

    /** Work and results both stay off the main thread. */
    @JvmStatic
    fun <T> backgroundRequest(): ObservableTransformer<T, T> = ObservableTransformer {
        // Results may arrive on a different io thread than the work ran on.
        it.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }
}
