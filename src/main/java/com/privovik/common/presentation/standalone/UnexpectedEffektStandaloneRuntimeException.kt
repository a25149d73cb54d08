/*
 * Wraps any throwable that escapes the standalone runtime's coroutines, for error logging.
 */
package com.privovik.common.presentation.standalone

class UnexpectedEffektStandaloneRuntimeException(cause: Throwable) : Exception(cause)
