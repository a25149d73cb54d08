/*
 * Converts ValidatePromoInfoResponse to and from a JSON object with the keys "error" and
 * "promoAmount". Each key has its own nested adapter from Moshi. Reading fills the fields by
 * option index, ignores unknown names, and leaves any missing key as null. Writing always emits
 * both keys.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ValidatePromoInfoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ValidatePromoInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "promoAmount")

  private val errorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "error")

  /**
   * javaObjectType asks Moshi for the boxed Long adapter, which accepts JSON null, so promoAmount
   * may be absent or null.
   */
  private val promoAmountAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "promoAmount")

  public override fun fromJson(reader: JsonReader): ValidatePromoInfoResponse {
    var error: String? = null
    var promoAmount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not listed in options, which sends it to the skip branch.
      when (reader.selectName(options)) {
        0 -> error = errorAdapter.fromJson(reader)
        1 -> promoAmount = promoAmountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input {"promoAmount":500} gives error = null and promoAmount = 500.
    return ValidatePromoInfoResponse(
      error = error,
      promoAmount = promoAmount
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ValidatePromoInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorAdapter.toJson(writer, value_.error)
    writer.name("promoAmount")
    promoAmountAdapter.toJson(writer, value_.promoAmount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ValidatePromoInfoResponse").append(')') }
}
