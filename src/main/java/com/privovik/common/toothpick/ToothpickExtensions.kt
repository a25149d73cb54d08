package com.privovik.common.toothpick

import com.privovik.common.utils.AssertionException
import logging.BookingLogger
import toothpick.Scope
import toothpick.Toothpick

fun openScope(name: Any): Scope {
    val scopeOpen = Toothpick.isScopeOpen(name)
    // Reaching this means the scope was expected to be open already.
    val message = "$name scope is not open. this should never happen! we should investigate this"
    // A closed scope is only reported, the scope is opened anyway
    if (!scopeOpen) {
        BookingLogger.report(AssertionException(message))
    }
    return Toothpick.openScope(name)
}
