package com.privovik.squire.data.features.times

import cc.JsonAdapter
import cc.JsonReader
import cc.JsonWriter
import cc.Moshi
import cc.o_2
import java.time.ZonedDateTime

/**
 * Reads and writes the next barber time. Unlike the group adapters, a null or absent time gives a
 * null dateTime instead of an error.
 */
class NextBarberAvailableTimeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextBarberAvailableTimeResponse>() {
  /**
   * The JSON key is "time", while the Kotlin property is dateTime.
   */
  private val options: o_2 = o_2.a("time")

  private val dateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "dateTime")

  override fun fromJson(reader: JsonReader): NextBarberAvailableTimeResponse {
    var dateTime: ZonedDateTime? = null
    reader.b()
    while (reader.g()) {
      when (reader.v(options)) {
        -1 -> {
          reader.B()
          reader.H()
        }
        // A JSON null is stored as null with no error. A repeated key keeps the last value.
        0 -> dateTime = dateTimeAdapter.fromJson(reader)
      }
    }
    reader.e()
    return NextBarberAvailableTimeResponse(
        dateTime = dateTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: NextBarberAvailableTimeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.f("time")
    // A null dateTime is still written under the "time" key.
    dateTimeAdapter.toJson(writer, value_.dateTime)
    writer.d()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NextBarberAvailableTimeResponse")
      append(')') }
}
