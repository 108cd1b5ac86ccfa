// Stand-in for RxWeaver's transformer: maps each item and each error through the given handlers,
// retries as the RetryConfig for the error says, and reports errors that still get out.
package com.github.qingmei2.core

import com.github.qingmei2.retry.RetryConfig
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

@Suppress("UNCHECKED_CAST")
class GlobalErrorTransformer<T>(
    private val onNext: (T) -> Observable<*>,
    private val onError: (Throwable) -> Observable<*>,
    private val retrySupplier: (Throwable) -> RetryConfig,
    private val onErrorOutside: (Throwable) -> Unit
) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> = upstream
        .flatMap { onNext(it) as Observable<T> }
        .onErrorResumeNext { error: Throwable -> onError(error) as Observable<T> }
        .retryWhen { errors ->
            var retries = 0
            errors.flatMap { error ->
                val config = retrySupplier(error)
                if (retries++ < config.maxRetries) {
                    config.isRetry().toObservable().flatMap { retry ->
                        if (retry) Observable.just(Unit) else Observable.error<Unit>(error)
                    }
                } else {
                    Observable.error<Unit>(error)
                }
            }
        }
        .doOnError { onErrorOutside(it) }
}
