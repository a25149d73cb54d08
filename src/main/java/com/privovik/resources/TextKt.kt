@file:JvmName("TextKt")

package com.privovik.resources

/**
 * Wraps the receiver unchanged as PlainText.
 */
fun String.toPlainText() = Text.PlainText(this)

/**
 * Every n-th element, starting with the first.
 */
internal fun <T> List<T>.everyNth(n: Int): List<T> = filterIndexed { index, _ -> index % n == 0 }
