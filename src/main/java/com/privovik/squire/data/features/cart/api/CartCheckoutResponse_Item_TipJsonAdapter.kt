/*
 * Converts the tip line of a cart checkout item between JSON and CartCheckoutResponse.Item.Tip,
 * which has id, barberId and amount. fromJson reads the names in any order into locals and
 * requires all three. An explicit null fails at once with unexpectedNull, and an absent key fails
 * after endObject with missingProperty. toJson writes the same three names back in a fixed order.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CartCheckoutResponse_Item_TipJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartCheckoutResponse.Item.Tip>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "barberId", "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * amount is read as a long; a null result is rejected in fromJson, so an explicit null amount
   * never reaches Tip.
   */
  private val amountAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "amount")

  public override fun toString(): String = "GeneratedJsonAdapter(CartCheckoutResponse.Item.Tip)"

  /**
   * Example: {"barberId":"b2","amount":300,"id":"t1"} gives Tip("t1","b2",300) despite the key
   * order. Dropping "barberId" passes the loop but throws missingProperty("barberId") at
   * construction.
   */
  public override fun fromJson(reader: JsonReader): CartCheckoutResponse.Item.Tip {
    reader.beginObject()
    var id: String? = null
    var barberId: String? = null
    var amount: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> barberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barberId", "barberId", reader)
        2 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartCheckoutResponse.Item.Tip(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        barberId = barberId ?: throw Util.missingProperty("barberId", "barberId", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  /**
   * Writes id, barberId and amount in that order; a null value_ is rejected unless the adapter is
   * wrapped with nullSafe().
   */
  public override fun toJson(writer_: JsonWriter, value_: CartCheckoutResponse.Item.Tip?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer_.beginObject()
    writer_.name("id")
    stringAdapter.toJson(writer_, value_.id)
    writer_.name("barberId")
    stringAdapter.toJson(writer_, value_.barberId)
    writer_.name("amount")
    amountAdapter.toJson(writer_, value_.amount)
    writer_.endObject()
  }
}
