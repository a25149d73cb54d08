/*
 * Reads and writes PaymentCardResponse.Details JSON and maps the keys exp_year and exp_month onto
 * expirationYear and expirationMonth. One int adapter serves both expiry fields, and brand goes
 * through Moshi's enum adapter. Every key is required and must not be null. A failure throws a
 * JsonDataException that names both the Kotlin property and the JSON key, such as expirationYear
 * and exp_year.
 */
package com.privovik.common.data.payment.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PaymentCardResponse_DetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentCardResponse.Details>() {
  /**
   * selectName returns 0 to 3 in this order, and the when branches in fromJson rely on it;
   * unlisted keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("last4", "exp_year", "exp_month", "brand")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "last4")

  /**
   * The property name passed here only labels lookup errors; the same adapter is reused for
   * expirationMonth.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "expirationYear")

  private val brandAdapter: JsonAdapter<PaymentCardResponse.Details.Brand> =
      moshi.adapter(PaymentCardResponse.Details.Brand::class.java, emptySet(), "brand")

  override fun fromJson(reader: JsonReader): PaymentCardResponse.Details {
    var last4: String? = null
    var expirationYear: Int? = null
    var expirationMonth: Int? = null
    var brand: PaymentCardResponse.Details.Brand? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> last4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last4", "last4", reader)
        1 -> expirationYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationYear",
            "exp_year", reader)
        2 -> expirationMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationMonth",
            "exp_month", reader)
        3 -> brand = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is reported only here, after the whole object has been read, while a null
    // value fails earlier inside the loop.
    return PaymentCardResponse.Details(
        last4 = last4 ?: throw Util.missingProperty("last4", "last4", reader),
        expirationYear = expirationYear ?: throw Util.missingProperty("expirationYear", "exp_year",
            reader),
        expirationMonth = expirationMonth ?: throw Util.missingProperty("expirationMonth", "exp_month",
            reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentCardResponse.Details?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last4")
    stringAdapter.toJson(writer, value.last4)
    writer.name("exp_year")
    intAdapter.toJson(writer, value.expirationYear)
    writer.name("exp_month")
    intAdapter.toJson(writer, value.expirationMonth)
    writer.name("brand")
    brandAdapter.toJson(writer, value.brand)
    writer.endObject()
  }

  /**
   * Capacity 49 is the length of the built string: 21 for "GeneratedJsonAdapter(", 27 for the
   * class name and 1 for ")".
   */
  override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("PaymentCardResponse.Details").append(')') }
}
