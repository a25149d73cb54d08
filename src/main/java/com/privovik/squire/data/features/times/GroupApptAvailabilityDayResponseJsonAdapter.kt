/*
 * Converts a day's group-appointment availability between a JSON object and
 * GroupApptAvailabilityDayResponse. The constructor resolves one delegate adapter per property
 * from the Moshi instance, so that instance must already handle LocalDate and the barber-day
 * element type or construction fails. fromJson matches keys against options by index and hands
 * each value to its delegate, and toJson writes the three keys back in a fixed order. All three
 * properties are required, so a JSON null or a missing key aborts the read.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.time.LocalDate

class GroupApptAvailabilityDayResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupApptAvailabilityDayResponse>() {
  /**
   * The order of these names sets the indices 0, 1 and 2 that fromJson's when branches match on,
   * so reordering them here without changing the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day", "availabilityPerDay",
      "barberTimes")

  private val dayAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java, emptySet(),
      "day")

  private val availabilityPerDayAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "availabilityPerDay")

  private val barberTimesAdapter: JsonAdapter<List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse::class.java),
      emptySet(), "barberTimes")

  override fun fromJson(reader: JsonReader): GroupApptAvailabilityDayResponse {
    var day: LocalDate? = null
    var availabilityPerDay: Double? = null
    var barberTimes: List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unknown name unconsumed and returns -1, so both the name and its
          // whole value are skipped, nested objects and arrays included, to keep the reader
          // aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> day = dayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
        1 -> availabilityPerDay = availabilityPerDayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availabilityPerDay", "availabilityPerDay", reader)
        2 -> barberTimes = barberTimesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barberTimes", "barberTimes", reader)
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value. A key never seen leaves its local null, which throws
    // here instead of producing a partial object.
    return GroupApptAvailabilityDayResponse(
        day = day ?: throw Util.missingProperty("day", "day", reader),
        availabilityPerDay = availabilityPerDay ?: throw Util.missingProperty("availabilityPerDay",
            "availabilityPerDay", reader),
        barberTimes = barberTimes ?: throw Util.missingProperty("barberTimes", "barberTimes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupApptAvailabilityDayResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    dayAdapter.toJson(writer, value_.day)
    writer.name("availabilityPerDay")
    availabilityPerDayAdapter.toJson(writer, (value_.availabilityPerDay))
    writer.name("barberTimes")
    barberTimesAdapter.toJson(writer, value_.barberTimes)
    writer.endObject()
  }

  /**
   * The capacity 54 is the exact length of the result: 21 characters of prefix, 32 of type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GroupApptAvailabilityDayResponse")
      append(')') }
}
