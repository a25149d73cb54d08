/*
 * Holds one entry of an error list: an optional key and a required message, decoded by Moshi.
 */
package com.privovik.common.trymonad.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class KeyedErrorMessage(
	@Json(name = "key")
	val key: String?,
	@Json(name = "message")
	val message: String
)
