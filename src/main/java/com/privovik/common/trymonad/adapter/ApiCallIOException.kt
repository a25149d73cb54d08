/*
 * Wraps any IO failure not classed as cancellation, DNS or timeout, with the message "method to
 * url".
 */
package com.privovik.common.trymonad.adapter

import java.io.IOException

internal data class ApiCallIOException(val method: String, val url: String, val causeException: Throwable) :
	IOException("$method to $url")
