/*
 * Converts CartCheckoutRequest.Customer to and from a JSON object with four string keys, all of
 * them required. fromJson reads the keys in any order and lets a repeated key overwrite the
 * earlier value. It checks for absent keys only after the object is closed. toJson writes the keys
 * back in the order of options.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CartCheckoutRequest_CustomerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartCheckoutRequest.Customer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "phone",
      "email")

  /**
   * One non-null String adapter serves all four fields, since each is a plain required string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  override fun fromJson(reader: JsonReader): CartCheckoutRequest.Customer {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) { 
      when (reader.selectName(this.options)) {
        // An explicit null, e.g. "phone": null, throws here with the field named, while an omitted
        // phone is caught later by missingProperty.
        0 -> firstName = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firstName", "firstName", reader)
        1 -> lastName = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastName", "lastName", reader)
        2 -> phone = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("phone", "phone", reader)
        3 -> email = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("email", "email", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartCheckoutRequest.Customer(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CartCheckoutRequest.Customer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    this.stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    this.stringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    this.stringAdapter.toJson(writer, value_.phone)
    writer.name("email")
    this.stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }

  /**
   * Capacity 50 matches the text length: 21 for the prefix, 28 for the class name, 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CartCheckoutRequest.Customer").append(')') }
}
