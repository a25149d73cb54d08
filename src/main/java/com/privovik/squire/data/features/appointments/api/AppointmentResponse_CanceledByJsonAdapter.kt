/*
 * Converts between JSON objects and AppointmentResponse.CanceledBy, which carries only a cancelBy
 * string. fromJson never fails for a missing key: an absent cancelBy leaves the value null and the
 * object is still built, and unknown keys are skipped.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AppointmentResponse_CanceledByJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppointmentResponse.CanceledBy>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "cancelBy",
  )

  private val cancelByAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "cancelBy")

  override fun fromJson(reader: JsonReader): AppointmentResponse.CanceledBy {
    var cancelBy: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // No missingProperty check follows, so a missing key yields a CanceledBy whose cancelBy
          // is null. If the key is repeated, the last value wins.
          cancelBy = cancelByAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppointmentResponse.CanceledBy(
        cancelBy = cancelBy,
    )
  }

  /**
   * A null CanceledBy throws. Otherwise the single cancelBy key is written inside an object.
   */
  override fun toJson(writer: JsonWriter, value_: AppointmentResponse.CanceledBy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cancelBy")
    cancelByAdapter.toJson(writer, value_.cancelBy)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppointmentResponse.CanceledBy)"
}
