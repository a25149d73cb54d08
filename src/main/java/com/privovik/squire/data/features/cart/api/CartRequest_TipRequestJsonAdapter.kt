/*
 * Converts a cart tip between JSON and CartRequest.TipRequest. No key is required, so an empty
 * object reads as a tip with both fields null. fromJson puts known keys into nullable locals and
 * skips the rest. toJson writes barberId, then amount.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes a tip of a cart request; both the barber id and the amount may be null.
 */
public class CartRequest_TipRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CartRequest.TipRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("barberId", "amount")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "barberId")

  /**
   * javaObjectType selects the boxed Long adapter, matching the nullable amount; unlike the
   * payment adapter, nothing here rejects a null amount.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

  override fun toString(): String = "GeneratedJsonAdapter(CartRequest.TipRequest)"

  override fun fromJson(reader: JsonReader): CartRequest.TipRequest {
    var barberId: String? = null
    var amount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> barberId = stringAdapter.fromJson(reader)
        // There is no null check, so {"amount":null} leaves amount null instead of failing.
        1 -> amount = longAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites the earlier value, so the last value for each key wins.
    return CartRequest.TipRequest(barberId = barberId, amount = amount)
  }

  override fun toJson(writer: JsonWriter, value_: CartRequest.TipRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barberId")
    stringAdapter.toJson(writer, value_.barberId)
    writer.name("amount")
    longAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
