/*
 * Reads and writes ValidatePromoCodeRequest.ServiceIdRequest as a JSON object whose only key,
 * "id", fills the serviceId property. fromJson skips other keys and requires "id" to be present
 * and non-null, while toJson writes that one key.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class ValidatePromoCodeRequest_ServiceIdRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<ValidatePromoCodeRequest.ServiceIdRequest>() {

  private val options: JsonReaderOptions = JsonReaderOptions.of("id")

  private val serviceIdAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "serviceId")

  override fun fromJson(reader: JsonReader): ValidatePromoCodeRequest.ServiceIdRequest {
    reader.beginObject()
    var serviceId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Errors name both the Kotlin property serviceId and the JSON key id, so a message about
        // serviceId points at the "id" field of the input.
        0 -> serviceId = serviceIdAdapter.fromJson(reader)
          ?: throw JsonUtil.unexpectedNull("serviceId", "id", reader)
      }
    }
    reader.endObject()
    // For input {} the loop never assigns a value, and missingProperty throws after the object is
    // closed.
    return ValidatePromoCodeRequest.ServiceIdRequest(
      serviceId = serviceId ?: throw JsonUtil.missingProperty("serviceId", "id", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValidatePromoCodeRequest.ServiceIdRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    serviceIdAdapter.toJson(writer, value_.serviceId)
    writer.endObject()
  }

  override fun toString(): String =
    buildString(63) { append("GeneratedJsonAdapter(ValidatePromoCodeRequest.ServiceIdRequest)") }
}
