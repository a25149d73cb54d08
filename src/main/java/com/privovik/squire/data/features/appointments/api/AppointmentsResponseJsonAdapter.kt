/*
 * Reads and writes AppointmentsResponse JSON. fromJson collects each known key into a nullable
 * local and skips unknown keys, then builds the response; it fails if state, message or
 * profileState is missing or null. The other three fields stay null when absent. toJson writes all
 * six keys in a fixed order, using one adapter per field type, and the two appointment lists share
 * a single list adapter.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

public class AppointmentsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppointmentsResponse>() {
  /**
   * Order matters: selectName returns the index in this list, so 0 is state and 5 is
   * pastAppointments, matching the when branches below.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("state", "message", "profileState",
      "appointment",
      "upcomingAppointments", "pastAppointments")

  public val stateAdapter: JsonAdapter<HomeAppointmentsInfo.State> =
      moshi.adapter<HomeAppointmentsInfo.State>(HomeAppointmentsInfo.State::class.java,
      emptySet(), "state")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  public val profileStateAdapter: JsonAdapter<ProfileStateResponse> =
      moshi.adapter<ProfileStateResponse>(ProfileStateResponse::class.java, emptySet(),
      "profileState")

  /**
   * Declared nullable so a JSON null for appointment is accepted.
   */
  public val appointmentAdapter: JsonAdapter<AppointmentResponse?> =
      moshi.adapter<AppointmentResponse?>(AppointmentResponse::class.java, emptySet(),
      "appointment")

  /**
   * Built from a parameterized List<AppointmentResponse> type and shared by both list fields,
   * upcomingAppointments and pastAppointments.
   */
  public val listAdapter: JsonAdapter<List<AppointmentResponse>?> =
      moshi.adapter<List<AppointmentResponse>?>(Types.newParameterizedType(List::class.java,
      AppointmentResponse::class.java), emptySet(), "upcomingAppointments")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AppointmentsResponse").append(')') }

  override fun fromJson(reader: JsonReader): AppointmentsResponse {
    var state: HomeAppointmentsInfo.State? = null
    var message: String? = null
    var profileState: ProfileStateResponse? = null
    var appointment: AppointmentResponse? = null
    var upcomingAppointments: List<AppointmentResponse>? = null
    var pastAppointments: List<AppointmentResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required fields throw as soon as their value is JSON null; if a key repeats, the last
        // value read wins.
        0 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
            reader)
        2 -> profileState = profileStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileState",
            "profileState", reader)
        // These three have no null check, so a JSON null simply keeps the field null; for example,
        // "pastAppointments": null gives a response with pastAppointments = null.
        3 -> appointment = appointmentAdapter.fromJson(reader)
        4 -> upcomingAppointments = listAdapter.fromJson(reader)
        5 -> pastAppointments = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run only after the whole object has been read, so an object holding just
    // state and message fails here on profileState.
    return AppointmentsResponse(
        state = state ?: throw Util.missingProperty("state", "state", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        profileState = profileState ?: throw Util.missingProperty("profileState", "profileState", reader),
        appointment = appointment,
        upcomingAppointments = upcomingAppointments,
        pastAppointments = pastAppointments
    )
  }

  override fun toJson(writer: JsonWriter, value: AppointmentsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stateAdapter.toJson(writer, value.state)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("profileState")
    profileStateAdapter.toJson(writer, value.profileState)
    // Nullable fields are still named; whether a null value appears in the output is left to the
    // writer's serializeNulls setting.
    writer.name("appointment")
    appointmentAdapter.toJson(writer, value.appointment)
    writer.name("upcomingAppointments")
    listAdapter.toJson(writer, value.upcomingAppointments)
    writer.name("pastAppointments")
    listAdapter.toJson(writer, value.pastAppointments)
    writer.endObject()
  }
}
