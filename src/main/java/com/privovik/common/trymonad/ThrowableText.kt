package com.privovik.common.trymonad

/**
 * The full text of [throwable]: its class, message, stack trace and causes.
 */
fun toText(throwable: Throwable): String = throwable.stackTraceToString()
