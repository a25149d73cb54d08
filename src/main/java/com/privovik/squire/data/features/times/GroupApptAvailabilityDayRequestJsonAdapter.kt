/*
 * Converts the group request between JSON and its Kotlin type with Moshi. fromJson walks the
 * object's keys through an options table and hands the list to a nested list adapter, while toJson
 * writes the same single key back.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes the group's availability request. Its one key, appointments, is required and
 * non-null.
 */
class GroupApptAvailabilityDayRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupApptAvailabilityDayRequest>() {
  /**
   * Index 0 of this table is the appointments key; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appointments")

  private val appointmentsAdapter: JsonAdapter<List<GroupApptAvailabilityDayRequest.AppointmentInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupApptAvailabilityDayRequest.AppointmentInfo::class.java), emptySet(), "appointments")

  override fun fromJson(reader: JsonReader): GroupApptAvailabilityDayRequest {
    var appointments: List<GroupApptAvailabilityDayRequest.AppointmentInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped, so extra fields don't fail the read.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws at once; a key that is absent is only caught after the object
        // ends.
        0 -> appointments = appointmentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appointments", "appointments", reader)
      }
    }
    reader.endObject()
    // Reached only after endObject, so the missing-key check runs once the whole object has been
    // read.
    return GroupApptAvailabilityDayRequest(
        appointments = appointments ?: throw Util.missingProperty("appointments", "appointments",
            reader)
    )
  }

  /**
   * Unlike fromJson, writing has no options table; the key name is written out directly.
   */
  override fun toJson(writer: JsonWriter, value_: GroupApptAvailabilityDayRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appointments")
    appointmentsAdapter.toJson(writer, value_.appointments)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GroupApptAvailabilityDayRequest")
      append(')') }
}
