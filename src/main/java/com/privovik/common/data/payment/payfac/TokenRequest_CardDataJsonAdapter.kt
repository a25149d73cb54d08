/*
 * Reads and writes TokenRequest.CardData as a flat JSON object of five string fields. A non-null
 * String adapter handles number, expYear, expMonth and cvc, while a nullable one handles zipCode,
 * so zipCode ends up null whether it is JSON null or absent. Reading accepts any key order and
 * skips unknown keys; the four required fields throw JsonDataException when null or missing.
 * Writing emits the fields in declaration order.
 */
package com.privovik.common.data.payment.payfac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRequest_CardDataJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRequest.CardData>
		() {
	/**
	 * Positions in this list are the indices selectName returns below; -1 means a key outside it.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("number",
			"expYear", "expMonth", "cvc", "zipCode")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
			String::class.java,
			emptySet(), "number")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
			String::class.java, emptySet(), "zipCode")

	override fun fromJson(reader: JsonReader): TokenRequest.CardData {
		reader.beginObject()
		var number: kotlin.String? = null
		var expYear: kotlin.String? = null
		var expMonth: kotlin.String? = null
		var cvc: kotlin.String? = null
		var zipCode: kotlin.String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> number = stringAdapter.fromJson(reader) ?: throw
				Util.unexpectedNull("number", "number", reader)

				1 -> expYear = stringAdapter.fromJson(reader) ?: throw
				Util.unexpectedNull("expYear", "expYear", reader)

				2 -> expMonth = stringAdapter.fromJson(reader) ?: throw
				Util.unexpectedNull("expMonth", "expMonth", reader)

				3 -> cvc = stringAdapter.fromJson(reader) ?: throw
				Util.unexpectedNull("cvc", "cvc", reader)

				// No null check here, so an explicit JSON null leaves zipCode null.
				4 -> zipCode = nullableStringAdapter.fromJson(reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Missing-field checks run after endObject in parameter order, so with number and cvc both
		// absent, number is the one reported.
		return TokenRequest.CardData(number = number ?:
		throw Util.missingProperty("number", "number", reader),
				expYear = expYear ?: throw Util.missingProperty("expYear",
						"expYear", reader),
				expMonth = expMonth ?: throw Util.missingProperty("expMonth",
						"expMonth", reader),
				cvc = cvc ?: throw Util.missingProperty("cvc", "cvc", reader),
				zipCode = zipCode
		)
	}

	override fun toJson(writer: JsonWriter, value_: TokenRequest.CardData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
					"nullable values.")
		}
		writer.beginObject()
		writer.name("number")
		stringAdapter.toJson(writer, value_.number)
		writer.name("expYear")
		stringAdapter.toJson(writer, value_.expYear)
		writer.name("expMonth")
		stringAdapter.toJson(writer, value_.expMonth)
		writer.name("cvc")
		stringAdapter.toJson(writer, value_.cvc)
		writer.name("zipCode")
		nullableStringAdapter.toJson(writer, value_.zipCode)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(TokenRequest.CardData)"
	}
}
