@file:JvmName("TextKt")

package com.privovik.resources

/**
 * Wraps the receiver unchanged as PlainText.
 */
fun String.toPlainText() = Text.PlainText(this)
