package com.privovik.common

/** Calls [block] with [value] unless the value is null. */
fun <T> nullableInvoke(value: T?, block: (T) -> Unit) {
    if (value != null) block(value)
}
