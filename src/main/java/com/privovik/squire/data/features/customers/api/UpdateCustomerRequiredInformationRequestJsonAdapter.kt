/*
 * Converts UpdateCustomerRequiredInformationRequest to and from JSON; all four string keys must be
 * present and non-null. fromJson stores each value in a four-slot array indexed like the options
 * table and skips unknown keys. Once the object closes, it throws for the first slot that is still
 * empty. toJson writes the four keys in the same order.
 */
package com.privovik.squire.data.features.customers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for UpdateCustomerRequiredInformationRequest: every field is a required string.
 */
internal class UpdateCustomerRequiredInformationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateCustomerRequiredInformationRequest>() {
  /**
   * Positions 0 to 3 here are both the selectName results and the array slots in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "firstAdditionalInfo", "secondAdditionalInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

  override fun toString(): String = "GeneratedJsonAdapter(UpdateCustomerRequiredInformationRequest)"

  override fun fromJson(reader: JsonReader): UpdateCustomerRequiredInformationRequest {
    // Every slot starts as null. Because a key that is present with a null value throws inside the
    // loop, a slot still null after the loop means its key never appeared.
    val values = arrayOfNulls<String>(4)
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"firstName":null} fails right here, before any other key is read.
        0 -> values[0] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        1 -> values[1] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        2 -> values[2] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstAdditionalInfo", "firstAdditionalInfo", reader)
        3 -> values[3] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondAdditionalInfo", "secondAdditionalInfo", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in field order, so an object missing both lastName and secondAdditionalInfo
    // reports lastName.
    return UpdateCustomerRequiredInformationRequest(
        firstName = values[0] ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = values[1] ?: throw Util.missingProperty("lastName", "lastName", reader),
        firstAdditionalInfo = values[2] ?: throw Util.missingProperty("firstAdditionalInfo", "firstAdditionalInfo", reader),
        secondAdditionalInfo = values[3] ?: throw Util.missingProperty("secondAdditionalInfo", "secondAdditionalInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateCustomerRequiredInformationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("firstAdditionalInfo")
    stringAdapter.toJson(writer, value_.firstAdditionalInfo)
    writer.name("secondAdditionalInfo")
    stringAdapter.toJson(writer, value_.secondAdditionalInfo)
    writer.endObject()
  }
}
