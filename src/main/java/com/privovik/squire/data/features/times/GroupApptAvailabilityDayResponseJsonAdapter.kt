package com.privovik.squire.data.features.times

import cc.JsonAdapter
import cc.JsonReader
import cc.JsonWriter
import cc.Moshi
import cc.o_2
import ec.Util
import ma.a_2
import java.time.LocalDate

/**
 * Reads and writes the day-level availability object. All three keys are required and none may be
 * JSON null.
 */
class GroupApptAvailabilityDayResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupApptAvailabilityDayResponse>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is day, 1 is availabilityPerDay,
   * 2 is barberTimes.
   */
  private val options: o_2 = o_2.a("day", "availabilityPerDay",
      "barberTimes")

  private val dayAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java, emptySet(),
      "day")

  private val availabilityPerDayAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "availabilityPerDay")

  private val barberTimesAdapter: JsonAdapter<List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse>> = moshi.adapter(a_2.Y(List::class.java,
      GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse::class.java),
      emptySet(), "barberTimes")

  override fun fromJson(reader: JsonReader): GroupApptAvailabilityDayResponse {
    var day: LocalDate? = null
    var availabilityPerDay: Double? = null
    var barberTimes: List<GroupApptAvailabilityDayResponse.GroupAppointmentBarberAvailabilityDayResponse>? = null
    // Keys may arrive in any order. Each one is matched against options, and a repeated key
    // overwrites the earlier value.
    reader.b()
    while (reader.g()) {
      when (reader.v(options)) {
        -1 -> {
          // A key not in options is skipped along with its value, so extra server fields do not
          // fail parsing.
          reader.B()
          reader.H()
        }
        // A present but null value fails here at once, before the missing-key check after the
        // loop.
        0 -> day = dayAdapter.fromJson(reader) ?: throw Util.j("day", "day", reader)
        1 -> availabilityPerDay = availabilityPerDayAdapter.fromJson(reader) ?: throw Util.j("availabilityPerDay", "availabilityPerDay", reader)
        2 -> barberTimes = barberTimesAdapter.fromJson(reader) ?: throw Util.j("barberTimes", "barberTimes", reader)
      }
    }
    reader.e()
    // A key that never appeared is still null here and raises a missing-property error naming it.
    return GroupApptAvailabilityDayResponse(
        day = day ?: throw Util.e("day", "day", reader),
        availabilityPerDay = availabilityPerDay ?: throw Util.e("availabilityPerDay",
            "availabilityPerDay", reader),
        barberTimes = barberTimes ?: throw Util.e("barberTimes", "barberTimes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupApptAvailabilityDayResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.f("day")
    dayAdapter.toJson(writer, value_.day)
    writer.f("availabilityPerDay")
    availabilityPerDayAdapter.toJson(writer, (value_.availabilityPerDay))
    writer.f("barberTimes")
    barberTimesAdapter.toJson(writer, value_.barberTimes)
    writer.d()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GroupApptAvailabilityDayResponse")
      append(')') }
}
