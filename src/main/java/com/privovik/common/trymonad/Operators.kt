package com.privovik.common.trymonad

/**
 * A failure is turned into null, so a success holding null cannot be told apart from it.
 */
public fun <T> Try<T>.getOrNull(): T? {
    return when (this) {
        is Try.Success -> return value
        is Try.Failure -> return null
    }
}

/**
 * Rethrows the stored error itself, so its original type and stack trace are kept.
 */
inline public fun <T> Try<T>.getOrThrow(): T {
    return when (this) {
        is Try.Success -> return value
        is Try.Failure -> throw error
    }
}

public fun <T> Try<T>.doOn(onSuccess: (T) -> Unit = {}, onFailure: (Throwable) -> Unit = {}) {
    when (this) {
        is Try.Success -> onSuccess(value)
        is Try.Failure -> onFailure(error)
    }
}
