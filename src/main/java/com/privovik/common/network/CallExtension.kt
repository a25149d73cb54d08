/*
 * Runs a Retrofit call synchronously and unwraps its Try body, turning a missing body into a
 * failure, and can scope a refresh-token error predicate to one call.
 */
package com.privovik.common.network

import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.adapter.TryCall
import retrofit2.Call

/**
 * A null body becomes a Failure whose message carries the request URL.
 */
fun <T> Call<Try<T>>.toTryResult(): Try<T> =
    execute().body() ?: Try.Failure(SquireException.UnexpectedException(IllegalStateException("no result for: ${request().url}")))

fun <T> Call<Try<T>>.withRefreshToken(refreshToken: RefreshCallback): Try<T> {
    // The refresh token is registered only while this call runs
    TryCall.addErrorPredicate("RefreshToken" to refreshToken)
    try {
        return toTryResult()
    } finally {
        // Runs in finally, so the predicate is removed even when execution throws.
        TryCall.removeErrorPredicate("RefreshToken")
    }
}
