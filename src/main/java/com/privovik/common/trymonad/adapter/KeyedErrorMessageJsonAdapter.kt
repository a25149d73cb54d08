/*
 * Reads and writes KeyedErrorMessage by hand, in the form Moshi codegen produces for the class's
 * annotation. fromJson matches each name against a fixed options table, skips unknown names, and
 * builds the object once the whole JSON object is consumed. A missing or null message throws,
 * while key may be absent or null. toJson writes key and then message, and rejects a null value
 * outright.
 */
package com.privovik.common.trymonad.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class KeyedErrorMessageJsonAdapter(
	moshi: Moshi
) : JsonAdapter<KeyedErrorMessage>() {
	private val options: JsonReader.Options = JsonReader.Options.of("key", "message")

	private val keyAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
		String::class.java, emptySet(), "key"
	)

	private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(
		String::class.java,
		emptySet(),
		"message"
	)

	override fun fromJson(reader: JsonReader): KeyedErrorMessage {
		var key: String? = null
		var message: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns 0 for key, 1 for message and -1 for any other name, whose value
			// is then skipped whole.
			when (reader.selectName(this.options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> key = this.keyAdapter.fromJson(reader)
				// An explicit null message fails at once; a null key is accepted.
				1 -> message = this.messageAdapter.fromJson(reader) ?: throw unexpectedNull(
					"message", "message", reader
				)
			}
		}
		reader.endObject()
		// For example, {"message":"x"} gives key null and message "x", while {"key":"a"} throws
		// missingProperty.
		return KeyedErrorMessage(
			key = key,
			message = message ?: throw missingProperty("message", "message", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: KeyedErrorMessage?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("key")
		this.keyAdapter.toJson(writer, value_.key)
		writer.name("message")
		this.messageAdapter.toJson(writer, value_.message)
		writer.endObject()
	}

	/**
	 * The number passed to buildString only presizes the builder.
	 */
	override fun toString(): String = buildString(39) {
		append("GeneratedJsonAdapter(")
		append("KeyedErrorMessage")
		append(')')
	}
}
