package com.privovik.common.trymonad

/**
 * The full text of [throwable]: its class, message, stack trace and causes.
 */
fun toText(throwable: Throwable): String = throwable.stackTraceToString()

/**
 * The error as a text to show: its message, or its class name when it has none.
 */
fun Throwable.toText(): com.privovik.resources.Text =
    com.privovik.resources.Text.PlainText(message ?: javaClass.simpleName)
