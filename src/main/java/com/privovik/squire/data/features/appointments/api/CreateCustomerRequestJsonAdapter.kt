/*
 * Reads and writes the four-field customer object for Moshi, with one String delegate handling
 * every field. fromJson stores each recognised key's value, skips unknown keys, and rejects a JSON
 * null at once with unexpectedNull; after the object closes, any of the four keys never seen fails
 * with missingProperty. No mask or reflection is needed since none of the fields has a default.
 * toJson writes the keys in the fixed order firstName, lastName, phone, email.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateCustomerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateCustomerRequest>() {

  /**
   * Positions 0 to 3 here are the branch numbers handled in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "phone", "email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")

  override fun fromJson(reader: JsonReader): CreateCustomerRequest {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw Util.unexpectedNull("firstName", "firstName", reader)
          }
        }

        1 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw Util.unexpectedNull("lastName", "lastName", reader)
          }
        }

        2 -> {
          phone = stringAdapter.fromJson(reader)
          if (phone == null) {
            throw Util.unexpectedNull("phone", "phone", reader)
          }
        }

        3 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw Util.unexpectedNull("email", "email", reader)
          }
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateCustomerRequest(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
    )
  }

  /**
   * Throws on a null customer instead of writing JSON null; wrapping the adapter with nullSafe()
   * is needed for that.
   */
  override fun toJson(writer: JsonWriter, value: CreateCustomerRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateCustomerRequest)"
}
