/*
 * Reports a response body whose JSON didn't match the expected type; the message appends the
 * cause's message.
 */
package com.privovik.common.trymonad.adapter

data class DataContractError(val method: String, val url: String, val causeException: Throwable) :
	Exception("$method in $url, ${causeException.message}")
