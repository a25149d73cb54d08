/*
 * Converts ValidatePromoCodeResponse to and from a JSON object with the keys "promo" and
 * "giftCard", handing each value to a nested adapter taken from the given Moshi. Reading matches
 * each name against options by index, skips unknown entries and leaves absent keys null. Writing
 * emits both names every time, in a fixed order.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ValidatePromoCodeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ValidatePromoCodeResponse>() {
  /**
   * The order here fixes the indexes used in fromJson: "promo" is 0 and "giftCard" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promo", "giftCard")

  /**
   * The JSON key "promo" maps onto the property promoOrError, so the key and the property name
   * differ.
   */
  private val promoOrErrorAdapter: JsonAdapter<ValidatePromoInfoResponse?> =
      moshi.adapter(ValidatePromoInfoResponse::class.java, emptySet(), "promoOrError")

  private val giftCardAdapter: JsonAdapter<ValidateGiftCardResponse?> =
      moshi.adapter(ValidateGiftCardResponse::class.java, emptySet(), "giftCard")

  public override fun fromJson(reader: JsonReader): ValidatePromoCodeResponse {
    var promoOrError: ValidatePromoInfoResponse? = null
    var giftCard: ValidateGiftCardResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> promoOrError = promoOrErrorAdapter.fromJson(reader)
        1 -> giftCard = giftCardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipping only the name would leave its value to be read as the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the input leaves its field null, so an empty object yields both fields
    // null.
    return ValidatePromoCodeResponse(
      promoOrError = promoOrError,
      giftCard = giftCard
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ValidatePromoCodeResponse?) {
    if (value_ == null) {
      // A null top-level value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promo")
    promoOrErrorAdapter.toJson(writer, value_.promoOrError)
    writer.name("giftCard")
    giftCardAdapter.toJson(writer, value_.giftCard)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ValidatePromoCodeResponse").append(')') }
}
