/*
 * Converts a barber's day of time slots, split into morning, afternoon and evening lists, to and
 * from JSON. A single list adapter built from Moshi handles all three buckets, and each element
 * goes through the adapter Moshi has for the slot type. fromJson gathers the buckets in whatever
 * order they arrive, skipping unknown keys, and builds the object after endObject. toJson writes
 * morning, afternoon and evening in that order. An empty array is a valid bucket, while a null or
 * absent one aborts the read.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class GroupApptAvailabilityDayResponse_GroupAppointmentBarberAvailabilityDayResponse_GroupAppointmentBarberAvailabilityTimesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("morning", "afternoon", "evening")

  /**
   * The field is named for morning but also serves afternoon and evening, since all three hold the
   * same element type; giving one bucket different handling needs a separate field.
   */
  private val listAdapter: JsonAdapter<List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse::class.java),
      emptySet(), "morning")

  override fun fromJson(reader: JsonReader):
      GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse {
    var morning:
        List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse>?
        = null
    var afternoon:
        List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse>?
        = null
    var evening:
        List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse>?
        = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices come from options: 0 morning, 1 afternoon, 2 evening. For example,
      // {"evening":[],"morning":[]} assigns index 2 then 0, then fails at construction because
      // afternoon is still null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> morning = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("morning", "morning",
            reader)
        1 -> afternoon = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afternoon", "afternoon",
            reader)
        2 -> evening = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evening", "evening",
            reader)
      }
    }
    reader.endObject()
    return GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse(
        morning = morning ?: throw Util.missingProperty("morning", "morning", reader),
        afternoon = afternoon ?: throw Util.missingProperty("afternoon", "afternoon", reader),
        evening = evening ?: throw Util.missingProperty("evening", "evening", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("morning")
    listAdapter.toJson(writer, value_.morning)
    writer.name("afternoon")
    listAdapter.toJson(writer, value_.afternoon)
    writer.name("evening")
    listAdapter.toJson(writer, value_.evening)
    writer.endObject()
  }

  /**
   * The capacity 148 is 21 prefix characters, plus 126 for the dotted type name, plus 1. The final
   * segment of the name is one letter longer than in the single-slot adapter.
   */
  override fun toString(): String = buildString(148) {
      append("GeneratedJsonAdapter(").append("GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse")
      append(')') }
}
