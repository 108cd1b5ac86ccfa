// Stand-in for RxWeaver's retry setting: whether, and how many times, a failed stream is retried.
package com.github.qingmei2.retry

import io.reactivex.Single

class RetryConfig(
    val maxRetries: Int = 1,
    val isRetry: () -> Single<Boolean>
)
