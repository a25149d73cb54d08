/*
 * Converts a checkout refund, CartCheckoutResponse.Refund, to and from a JSON object with the
 * single required key "amount". Other keys are skipped, and both an absent and a null amount
 * throw.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CartCheckoutResponse_RefundJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartCheckoutResponse.Refund>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val amountAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "amount")

  public override fun toString(): String = "GeneratedJsonAdapter(CartCheckoutResponse.Refund)"

  /**
   * Example: {"amount":1500,"reason":"x"} gives Refund(1500) with "reason" skipped. {} throws
   * missingProperty after endObject, and {"amount":null} throws unexpectedNull inside the loop.
   */
  public override fun fromJson(reader: JsonReader): CartCheckoutResponse.Refund {
    reader.beginObject()
    var amount: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartCheckoutResponse.Refund(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  /**
   * Always emits exactly one name, "amount", inside the object.
   */
  public override fun toJson(writer_: JsonWriter, value_: CartCheckoutResponse.Refund?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer_.beginObject()
    writer_.name("amount")
    amountAdapter.toJson(writer_, value_.amount)
    writer_.endObject()
  }
}
