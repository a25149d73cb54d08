/*
 * Converts a cart payment between JSON and CartRequest.PaymentRequest. fromJson reads the object
 * once, storing each known key in a nullable local by its options index and skipping unknown keys.
 * After the closing brace it fills in defaults for type and isGooglePay and requires amount.
 * toJson writes the five keys in a fixed order through the same three delegates.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes one payment of a cart request; the amount is required, an absent type reads as
 * "card" and an absent isGooglePay as false.
 */
public class CartRequest_PaymentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CartRequest.PaymentRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "amount", "paymentToken",
      "paymentCardId", "isGooglePay")

  /**
   * Shared by type, paymentToken and paymentCardId; only the type read adds its own null check.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "amount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isGooglePay")

  override fun toString(): String = "GeneratedJsonAdapter(CartRequest.PaymentRequest)"

  override fun fromJson(reader: JsonReader): CartRequest.PaymentRequest {
    var type: String? = null
    var amount: Long? = null
    var paymentToken: String? = null
    var paymentCardId: String? = null
    var isGooglePay: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null type is rejected, while an absent type becomes "card" later;
        // {"type":null,"amount":1} fails, but {"amount":1} does not.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        2 -> paymentToken = stringAdapter.fromJson(reader)
        3 -> paymentCardId = stringAdapter.fromJson(reader)
        // Like type, isGooglePay may be left out but may not be null.
        4 -> isGooglePay = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isGooglePay", "isGooglePay", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartRequest.PaymentRequest(
        type = type ?: "card",
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        paymentToken = paymentToken,
        paymentCardId = paymentCardId,
        isGooglePay = isGooglePay ?: false)
  }

  override fun toJson(writer: JsonWriter, value_: CartRequest.PaymentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("amount")
    longAdapter.toJson(writer, value_.amount)
    writer.name("paymentToken")
    stringAdapter.toJson(writer, value_.paymentToken)
    writer.name("paymentCardId")
    stringAdapter.toJson(writer, value_.paymentCardId)
    writer.name("isGooglePay")
    booleanAdapter.toJson(writer, value_.isGooglePay)
    writer.endObject()
  }
}
