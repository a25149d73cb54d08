/*
 * Holds the JSON field names and a lazily built Moshi list adapter that TryCall uses to read an
 * error body and decode a message holding keyed errors.
 */
@file:JvmName("TryCallKt")

package com.privovik.common.trymonad.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal const val CODE_KEY = "code"
internal const val MESSAGE_KEY = "message"

/**
 * A default Moshi instance, built on first use.
 */
private val moshi: Moshi by lazy { Moshi.Builder().build() }

internal val listErrorsAdapter: JsonAdapter<List<KeyedErrorMessage>> by lazy {
	moshi.adapter<List<KeyedErrorMessage>>(
		Types.newParameterizedType(List::class.java, KeyedErrorMessage::class.java)
	)
}
