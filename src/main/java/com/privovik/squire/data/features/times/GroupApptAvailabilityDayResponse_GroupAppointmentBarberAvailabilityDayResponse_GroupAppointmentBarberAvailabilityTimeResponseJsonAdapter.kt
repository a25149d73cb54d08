/*
 * Maps a single time slot, holding a zoned timestamp and two flags, to and from a JSON object. The
 * ZonedDateTime delegate comes from the Moshi instance, which must have one registered, and one
 * Boolean delegate handles both flags. Reading accepts keys in any order and skips unknown ones,
 * but time, available and selected must each appear with a non-null value. Writing emits all three
 * every time.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class GroupApptAvailabilityDayResponse_GroupAppointmentBarberAvailabilityDayResponse_GroupAppointmentBarberAvailabilityTimeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time", "available", "selected")

  private val timeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "time")

  /**
   * This one adapter reads and writes both available and selected, because both are non-null
   * Booleans; the "available" argument only labels the lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "available")

  override fun fromJson(reader: JsonReader):
      GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse {
    var time: ZonedDateTime? = null
    var available: Boolean? = null
    var selected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        1 -> available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
            "available", reader)
        // A repeated selected key overwrites the earlier value, and a JSON null here throws
        // instead of defaulting to false.
        2 -> selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected",
            reader)
      }
    }
    reader.endObject()
    return GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        available = available ?: throw Util.missingProperty("available", "available", reader),
        selected = selected ?: throw Util.missingProperty("selected", "selected", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("available")
    booleanAdapter.toJson(writer, (value_.available))
    writer.name("selected")
    booleanAdapter.toJson(writer, (value_.selected))
    writer.endObject()
  }

  /**
   * The capacity 147 is 21 for the prefix, 125 for the nested type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(147) {
      append("GeneratedJsonAdapter(").append("GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse")
      append(')') }
}
