@file:JvmName("LceKt")

package com.privovik.common.trymonad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

fun <T, R> Lce<T>.fold(onContent: (T) -> R, onError: (Throwable) -> R, onLoading: (T?) -> R): R {
    return when {
        // Loading is checked before error, so a loading value that also has an error goes to
        // onLoading.
        isLoading -> onLoading(content)
        error != null -> onError(error)
        else -> onContent(content!!)
    }
}

suspend fun <T> Lce<T>.doOn(
    onLoading: suspend (T?) -> Unit = {},
    onError: suspend (Throwable) -> Unit = {},
    onContent: suspend () -> Unit = {}
) {
    when {
        isLoading -> onLoading(content)
        error != null -> onError(error)
        else -> onContent()
    }
}

/**
 * Maps every [Lce] of this flow to a value. Nothing is emitted while loading without [onLoading],
 * nor for an [Lce] without content and without error.
 */
fun <T, R> Flow<Lce<T>>.transformLce(
    onLoading: (() -> R)?,
    onContent: suspend (T) -> R,
    onError: (Throwable) -> R
): Flow<R> = transform { value ->
    when {
        value.isLoading -> onLoading?.let { emit(it.invoke()) }
        // Content wins over error when both are set; an Lce with neither emits nothing.
        value.content == null -> value.error?.let { emit(onError(it)) }
        else                 -> emit(onContent(value.content))
    }
}
