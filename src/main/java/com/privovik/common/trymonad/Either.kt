/*
 * Holds exactly one of two values, a Left or a Right.
 */
package com.privovik.common.trymonad

sealed class Either<out A, out B> {
    data class Left<out A>(val value: A) : Either<A, Nothing>()
    data class Right<out B>(val value: B) : Either<Nothing, B>()
}
