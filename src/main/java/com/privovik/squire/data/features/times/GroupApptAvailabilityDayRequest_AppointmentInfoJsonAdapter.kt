/*
 * Converts one appointment entry between JSON and Kotlin with Moshi. fromJson matches each key by
 * its index in the options table and keeps the decoded values in local nullables. It checks the
 * required ones only after endObject, so the order of keys in the input doesn't matter. toJson
 * writes the four keys in a fixed order.
 */
package com.privovik.squire.data.features.times

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes one appointment of the group's request. id, barberId and serviceIds are
 * required and non-null; timeslot may be null or missing.
 */
class GroupApptAvailabilityDayRequest_AppointmentInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupApptAvailabilityDayRequest.AppointmentInfo>() {
  /**
   * The order here fixes the indices used in fromJson: 0 id, 1 barberId, 2 timeslot, 3 serviceIds.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "barberId", "timeslot",
      "serviceIds")

  /**
   * This one adapter serves both id and barberId; the last argument only names the field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableUtcDateTimeAdapter: JsonAdapter<UtcDateTime?> =
      moshi.adapter(UtcDateTime::class.java, emptySet(), "timeslot")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "serviceIds")

  override fun fromJson(reader: JsonReader): GroupApptAvailabilityDayRequest.AppointmentInfo {
    var id: String? = null
    var barberId: String? = null
    var timeslot: UtcDateTime? = null
    var serviceIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key lets the later value win, since each match just overwrites the local.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> barberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barberId", "barberId",
            reader)
        // There is no null check here, so a JSON null and an absent timeslot both leave it null,
        // unlike the three required keys.
        2 -> timeslot = nullableUtcDateTimeAdapter.fromJson(reader)
        3 -> serviceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceIds",
            "serviceIds", reader)
      }
    }
    reader.endObject()
    // Missing-property errors are raised here in the order id, barberId, serviceIds, so when
    // several keys are absent only the first of them is reported.
    return GroupApptAvailabilityDayRequest.AppointmentInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        barberId = barberId ?: throw Util.missingProperty("barberId", "barberId", reader),
        timeslot = timeslot,
        serviceIds = serviceIds ?: throw Util.missingProperty("serviceIds", "serviceIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupApptAvailabilityDayRequest.AppointmentInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("barberId")
    stringAdapter.toJson(writer, value_.barberId)
    writer.name("timeslot")
    // timeslot is passed through even when it is null, so the nested adapter and writer decide
    // what is written for it.
    nullableUtcDateTimeAdapter.toJson(writer, value_.timeslot)
    writer.name("serviceIds")
    listOfStringAdapter.toJson(writer, value_.serviceIds)
    writer.endObject()
  }

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("GroupApptAvailabilityDayRequest.AppointmentInfo")
      append(')') }
}
