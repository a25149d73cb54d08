/*
 * Reports an HTTP status of 500 or above for logging, with the message "code in url".
 */
package com.privovik.common.trymonad.adapter

data class ApiCallHttp500Exception(val code: Int, val url: String, val causeException: Throwable) :
	Exception("$code in $url")
