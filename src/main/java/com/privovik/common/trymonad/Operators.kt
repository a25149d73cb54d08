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

/**
 * Runs the action on a success value and hands the same Try back.
 */
inline fun <T> Try<T>.onSuccess(action: (T) -> Unit): Try<T> {
    if (this is Try.Success) action(value)
    return this
}

/**
 * Runs the action on a failure's error and hands the same Try back.
 */
inline fun <T> Try<T>.onFailure(action: (Throwable) -> Unit): Try<T> {
    if (this is Try.Failure) action(error)
    return this
}

/**
 * Chains a call that itself returns a Try; a failure skips it.
 */
inline fun <T, R> Try<T>.flatMap(transform: (T) -> Try<R>): Try<R> =
    when (this) {
        is Try.Success -> transform(value)
        is Try.Failure -> this
    }

/**
 * One value from either case: the success's value or the failure's error, each through its block.
 */
inline fun <T, R> Try<T>.fold(onSuccess: (T) -> R, onFailure: (Throwable) -> R): R =
    when (this) {
        is Try.Success -> onSuccess(value)
        is Try.Failure -> onFailure(error)
    }

/**
 * Turns a failure into a success with the value the block makes from its error.
 */
inline fun <T> Try<T>.recover(transform: (Throwable) -> T): Try<T> =
    when (this) {
        is Try.Success -> this
        is Try.Failure -> Try.Success(transform(error))
    }

/**
 * A finished Lce: the value of a success, or the error of a failure with the fallback as content.
 */
fun <T> Try<T>.toLce(fallbackValue: T? = null): Lce<T> =
    when (this) {
        is Try.Success -> Lce.of(value)
        is Try.Failure -> Lce(error, fallbackValue, false)
    }

/**
 * A success of the value, or a failure with the error the block makes when the value is null.
 */
inline fun <T : Any> T?.toTry(error: () -> Throwable): Try<T> =
    if (this != null) Try.Success(this) else Try.Failure(error())
