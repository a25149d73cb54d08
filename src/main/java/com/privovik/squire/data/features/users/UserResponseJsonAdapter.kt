/*
 * Moshi adapter for UserResponse, whose only field is the required "customer" object, read and
 * written through a UserCustomerResponse delegate that is made once in the constructor. fromJson
 * keeps the last "customer" it sees and skips every other key. toJson writes an object holding
 * that single name.
 */
package com.privovik.squire.data.features.users

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("customer")

  private val userCustomerResponseAdapter: JsonAdapter<UserCustomerResponse> =
      moshi.adapter(UserCustomerResponse::class.java, emptySet(), "customer")

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(UserResponse)": 21 characters before the name,
   * 12 in it and 1 for the closing parenthesis, so the builder never has to grow.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("UserResponse").append(')')
  }

  /**
   * A JSON null customer throws unexpectedNull; a missing one throws missingProperty once the
   * whole object is read.
   */
  override fun fromJson(reader: JsonReader): UserResponse {
    var customer: UserCustomerResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customer = userCustomerResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("customer", "customer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserResponse(
        customer = customer ?: throw Util.missingProperty("customer", "customer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserResponse?) {
    // Null is refused here; a nullSafe wrapper is what turns a null value into JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customer")
    userCustomerResponseAdapter.toJson(writer, value_.customer)
    writer.endObject()
  }
}
