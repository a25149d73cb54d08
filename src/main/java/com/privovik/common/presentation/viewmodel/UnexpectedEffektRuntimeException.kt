/*
 * Wraps errors caught by EffektViewModel's runtime exception handler for logging.
 */
package com.privovik.common.presentation.viewmodel

internal class UnexpectedEffektRuntimeException(cause: Throwable) : Exception(cause)
