/*
 * Converts the promos part of the costs block between JSON and
 * AppointmentResponse.CostsResponse.Promos, which has a single required Long total. Reading skips
 * any other key and rejects a JSON null or a missing total. Writing emits only the total key.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppointmentResponse_CostsResponse_PromosJsonAdapter(moshi: Moshi) :
  JsonAdapter<AppointmentResponse.CostsResponse.Promos>() {

  private val options: JsonReader.Options = JsonReader.Options.of("total")

      private val totalAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "total")

      override fun toString(): String = "GeneratedJsonAdapter(${"AppointmentResponse.CostsResponse.Promos"})"

      override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse.Promos {
    var total: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null total throws at once, while a total of 0 is kept as a valid value.
        0 -> total = totalAdapter.fromJson(reader) ?: throw unexpectedNull("total", "total",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name first is required, because selectName does not consume a name it
          // fails to match.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"code": "x"} skips code, leaves total null, and throws here, naming total.
    return AppointmentResponse.CostsResponse.Promos(
        total = total ?: throw missingProperty("total", "total", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse.Promos?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
