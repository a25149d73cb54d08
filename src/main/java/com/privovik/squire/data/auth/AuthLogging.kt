package com.privovik.squire.data.auth

import logging.BookingLogger

/**
 * The auth manager's log lines, through BookingLogger: a message, or the exception a block makes,
 * named by its class for a warning.
 */
internal inline fun log(message: () -> String) = BookingLogger.debug(message())

internal inline fun logWarning(error: () -> Throwable) = error().let { BookingLogger.warn(it.javaClass.simpleName, it) }

internal inline fun logError(error: () -> Throwable) = BookingLogger.logError(error())

internal inline fun logException(error: () -> Throwable) = BookingLogger.logException(error())
