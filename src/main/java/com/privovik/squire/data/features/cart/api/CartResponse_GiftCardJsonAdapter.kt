/*
 * Converts a gift card object carrying one required code string. fromJson ignores other keys and
 * fails if code is absent or null, and toJson writes only code.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.cart.api.CartResponse.GiftCard
import com.squareup.moshi.internal.Util

public class CartResponse_GiftCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GiftCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CartResponse.GiftCard" +
      ")"
  public override fun fromJson(reader: JsonReader): GiftCard {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A repeated code key keeps the last value read. An explicit null throws at once instead
        // of waiting for the absence check after the loop.
        0 -> code = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GiftCard(
      code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  /**
   * Output is always a one-key object, so any skipped input keys are lost on a round trip.
   */
  public override fun toJson(writer: JsonWriter, value_: GiftCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
