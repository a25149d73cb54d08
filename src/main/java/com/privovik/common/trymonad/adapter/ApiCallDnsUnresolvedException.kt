/*
 * Wraps a failed DNS lookup for a call, with the message "method to url".
 */
package com.privovik.common.trymonad.adapter

import java.io.IOException

internal data class ApiCallDnsUnresolvedException(val method: String, val url: String, val causeException: Throwable) :
	IOException("$method to $url")
