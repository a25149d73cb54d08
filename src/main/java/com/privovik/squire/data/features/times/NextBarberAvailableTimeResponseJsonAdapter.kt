/*
 * Reads and writes NextBarberAvailableTimeResponse, mapping the JSON key time to the dateTime
 * property. The ZonedDateTime adapter used for this must be supplied by the Moshi instance.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

class NextBarberAvailableTimeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextBarberAvailableTimeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time")

  private val dateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "dateTime")

  override fun fromJson(reader: JsonReader): NextBarberAvailableTimeResponse {
    var dateTime: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A missing time key leaves dateTime null without throwing, and a JSON null is handed to
        // the delegate with no check of its own.
        0 -> dateTime = dateTimeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return NextBarberAvailableTimeResponse(
        dateTime = dateTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: NextBarberAvailableTimeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    // The time key is written even when dateTime is null, leaving the null value to the delegate
    // and the writer.
    dateTimeAdapter.toJson(writer, value_.dateTime)
    writer.endObject()
  }

  /**
   * The capacity 53 is 21 for the prefix, 31 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NextBarberAvailableTimeResponse")
      append(')') }
}
