/*
 * Reads and writes one barber's availability entry within a day, made of an id, a barberId, a
 * grouped times object, a numeric availability and a list of suggested times. Delegate adapters
 * are resolved from Moshi once, at construction, and reused on every call. The nested times object
 * and each suggested-time element go through whatever adapters Moshi returns for those types.
 * fromJson collects fields in any order into nullable locals and builds the object only after the
 * closing brace, while toJson emits the five keys in a fixed order. Every property is required and
 * non-null.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class GroupApptAvailabilityDayResponse_GroupAppointmentBarberAvailabilityDayResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "barberId", "times",
      "availability", "suggestedTimes")

  /**
   * One String adapter serves both id and barberId, since both are plain non-null strings.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val timesAdapter: JsonAdapter<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse> =
      moshi.adapter(GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse::class.java,
      emptySet(), "times")

  private val availabilityAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "availability")

  /**
   * suggestedTimes is a flat list of single time entries, separate from the grouped times object
   * read through timesAdapter.
   */
  private val suggestedTimesAdapter: JsonAdapter<List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse::class.java),
      emptySet(), "suggestedTimes")

  override fun fromJson(reader: JsonReader):
      GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse {
    var id: String? = null
    var barberId: String? = null
    var times:
        GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimesResponse? =
        null
    var availability: Double? = null
    var suggestedTimes: List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse.GroupAppointmentBarberAvailabilityTimeResponse>?
        = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the positions in options: 0 id, 1 barberId, 2 times, 3 availability,
      // 4 suggestedTimes.
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys are tolerated, so extra fields in the payload do not break parsing,
          // and skipValue discards any nested structure under such a key in full.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> barberId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barberId", "barberId",
            reader)
        2 -> times = timesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times", "times", reader)
        3 -> availability = availabilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availability",
            "availability", reader)
        4 -> suggestedTimes = suggestedTimesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("suggestedTimes", "suggestedTimes", reader)
      }
    }
    reader.endObject()
    // The missing-key checks run in constructor-argument order, so when several keys are absent
    // the error names id first, then barberId, and so on.
    return GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        barberId = barberId ?: throw Util.missingProperty("barberId", "barberId", reader),
        times = times ?: throw Util.missingProperty("times", "times", reader),
        availability = availability ?: throw Util.missingProperty("availability", "availability", reader),
        suggestedTimes = suggestedTimes ?: throw Util.missingProperty("suggestedTimes", "suggestedTimes",
            reader)
    )
  }

  /**
   * Keys are written in the same order options lists them, so output from toJson read back by
   * fromJson restores every field.
   */
  override fun toJson(writer: JsonWriter,
      value_: GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("barberId")
    idAdapter.toJson(writer, value_.barberId)
    writer.name("times")
    timesAdapter.toJson(writer, value_.times)
    writer.name("availability")
    availabilityAdapter.toJson(writer, value_.availability)
    writer.name("suggestedTimes")
    suggestedTimesAdapter.toJson(writer, value_.suggestedTimes)
    writer.endObject()
  }

  /**
   * The capacity 100 is 21 prefix characters, 78 for the dotted type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(100) {
      append("GeneratedJsonAdapter(").append("GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse")
      append(')') }
}
