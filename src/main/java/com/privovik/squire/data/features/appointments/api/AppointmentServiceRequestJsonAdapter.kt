/*
 * Converts AppointmentServiceRequest to and from a JSON object with one required string key,
 * serviceId. fromJson walks the object's keys, keeps the serviceId value and skips every other
 * key, then builds the request; toJson writes the single key back.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AppointmentServiceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AppointmentServiceRequest>() {
  /**
   * The position in this list is the number selectName returns, so 0 below means serviceId.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("serviceId")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "serviceId")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AppointmentServiceRequest").append(')') }

  override fun fromJson(reader: JsonReader): AppointmentServiceRequest {
    var serviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once; if serviceId appears twice, the later value overwrites the
        // earlier one.
        0 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
            "serviceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when no serviceId key appeared; for example, {"other":1} is skipped under -1 and
    // then fails here.
    return AppointmentServiceRequest(
        serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppointmentServiceRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceId")
    stringAdapter.toJson(writer, value.serviceId)
    writer.endObject()
  }
}
