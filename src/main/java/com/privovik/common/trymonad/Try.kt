/*
 * Holds the outcome of a computation: a Success with its value or a Failure with the thrown error.
 */
package com.privovik.common.trymonad

sealed class Try<out T> {
    data class Success<out T>(val value: T) : Try<T>()
    /**
     * Failure is a Try<Nothing>, so one instance fits any Try<T> and map returns it unchanged.
     */
    data class Failure(val error: Throwable) : Try<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[value=$value]"
            is Failure -> "Failure[error=$error]"
        }
    }

    /**
     * Transforms the value of a success; a failure passes through unchanged.
     */
    inline fun <R> map(transform: (T) -> R): Try<R> =
        when (this) {
            is Success -> Success(transform(value))
            is Failure -> this
        }
}
