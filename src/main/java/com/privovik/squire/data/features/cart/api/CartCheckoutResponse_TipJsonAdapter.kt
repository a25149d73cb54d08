/*
 * Converts the checkout-level tip, CartCheckoutResponse.Tip, between JSON and its two fields.
 * percentage is optional and stays null when absent or null, while amount is required. fromJson
 * gathers both values before it builds the object, and toJson writes "percentage" then "amount".
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CartCheckoutResponse_TipJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartCheckoutResponse.Tip>() {
  private val options: JsonReader.Options = JsonReader.Options.of("percentage", "amount")

  /**
   * Boxed Int so that a JSON null or an absent key leaves percentage as null rather than failing.
   */
  private val percentageAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "percentage")

  private val amountAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "amount")

  public override fun toString(): String = "GeneratedJsonAdapter(CartCheckoutResponse.Tip)"

  /**
   * Example: {"percentage":null,"amount":500} gives Tip(null, 500). {"percentage":15} throws
   * missingProperty for amount once the object is closed.
   */
  public override fun fromJson(reader: JsonReader): CartCheckoutResponse.Tip {
    reader.beginObject()
    var percentage: Int? = null
    var amount: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> percentage = percentageAdapter.fromJson(reader)
        1 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartCheckoutResponse.Tip(
        percentage = percentage,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  /**
   * percentage is written even when it is null; whether it shows in the output depends on the
   * writer's serializeNulls setting.
   */
  public override fun toJson(writer_: JsonWriter, value_: CartCheckoutResponse.Tip?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer_.beginObject()
    writer_.name("percentage")
    percentageAdapter.toJson(writer_, value_.percentage)
    writer_.name("amount")
    amountAdapter.toJson(writer_, value_.amount)
    writer_.endObject()
  }
}
