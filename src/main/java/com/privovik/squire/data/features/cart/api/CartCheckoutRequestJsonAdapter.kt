/*
 * Reads and writes CartCheckoutRequest as a JSON object with Moshi. fromJson collects each known
 * key into a nullable local, skips unknown keys, and builds the object only after the closing
 * brace, failing if a required flag was never seen. toJson always writes all four keys in a fixed
 * order.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CartCheckoutRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartCheckoutRequest>() {
  /**
   * Positions here are the indices selectName returns, so branch 0 is customerId through 3 for
   * isBookNoPay; reordering these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId",
      "customer", "isReservation", "isBookNoPay")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customerId")

  private val nullableCustomerAdapter: JsonAdapter<CartCheckoutRequest.Customer?> =
      moshi.adapter(CartCheckoutRequest.Customer::class.java, emptySet(), "customer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isReservation")

  override fun fromJson(reader: JsonReader): CartCheckoutRequest {
    var customerId: String? = null
    var customer: CartCheckoutRequest.Customer? = null
    // The flags start null so that a flag absent from the JSON can be told apart from false and
    // reported as missing.
    var isReservation: Boolean? = null
    var isBookNoPay: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) { 
      when (reader.selectName(this.options)) {
        0 -> customerId = this.nullableStringAdapter.fromJson(reader)
        1 -> customer = this.nullableCustomerAdapter.fromJson(reader)
        // A present key holding a JSON null is rejected at once, before the rest of the object is
        // read.
        2 -> isReservation = this.booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isReservation", "isReservation", reader)
        3 -> isBookNoPay = this.booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isBookNoPay", "isBookNoPay", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartCheckoutRequest(
        customerId = customerId,
        customer = customer,
        isReservation = isReservation ?: throw Util.missingProperty("isReservation",
            "isReservation", reader),
        isBookNoPay = isBookNoPay ?: throw Util.missingProperty("isBookNoPay", "isBookNoPay",
            reader)
    )
  }

  /**
   * Null customerId or customer values are handed to the nullable adapters as they are rather than
   * skipped here; only a null request itself is refused.
   */
  override fun toJson(writer: JsonWriter, value_: CartCheckoutRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    this.nullableStringAdapter.toJson(writer, value_.customerId)
    writer.name("customer")
    this.nullableCustomerAdapter.toJson(writer, value_.customer)
    writer.name("isReservation")
    this.booleanAdapter.toJson(writer, value_.isReservation)
    writer.name("isBookNoPay")
    this.booleanAdapter.toJson(writer, value_.isBookNoPay)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CartCheckoutRequest").append(')') }
}
