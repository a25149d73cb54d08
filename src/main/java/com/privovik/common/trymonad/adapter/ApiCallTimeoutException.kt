/*
 * Wraps a refused connection or an interrupted-IO timeout, with the message "method to url".
 */
package com.privovik.common.trymonad.adapter

import java.io.IOException

internal data class ApiCallTimeoutException(val method: String, val url: String, val causeException: Throwable) :
	IOException("$method to $url")
