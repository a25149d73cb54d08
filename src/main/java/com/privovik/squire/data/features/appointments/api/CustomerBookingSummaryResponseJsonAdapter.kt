/*
 * Converts the booking-summary payload between JSON and CustomerBookingSummaryResponse using
 * Moshi's streaming reader and writer. The constructor looks up one delegate adapter per property
 * from the Moshi instance. fromJson matches each incoming key against the options table by index,
 * hands the value to the matching delegate and keeps the result in a local until the object
 * closes. The response is built only after endObject, so a required key that never appeared raises
 * a missing-property error there. The upcoming and past lists share one delegate, and toJson
 * writes all six keys back in a fixed order.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CustomerBookingSummaryResponseJsonAdapter : JsonAdapter<CustomerBookingSummaryResponse> {
    private val options: JsonReader.Options
    private val stateAdapter: JsonAdapter<HomeAppointmentsInfo.State>
    private val messageAdapter: JsonAdapter<String>
    private val profileStateAdapter: JsonAdapter<ProfileStateResponse>
    private val lastBookedAdapter: JsonAdapter<CustomerBookingSummaryResponse.BookingDayEntriesResponse?>
    // Shared by both "upcomingAppointments" and "pastAppointments".
    private val upcomingBookingsAdapter: JsonAdapter<List<CustomerBookingSummaryResponse.BookingDayEntriesResponse>>
    constructor(moshi: Moshi) : super() {
      // The order of these names fixes the indices that selectName returns in fromJson: 0 is state
      // and 5 is pastAppointments, so reordering them means renumbering the when branches.
      val options = JsonReader.Options.of("state", "message", "profileState", "lastBooked", "upcomingAppointments", "pastAppointments")

      this.options = options
      val emptySet: Set<Annotation> = emptySet()
      this.stateAdapter = moshi.adapter(HomeAppointmentsInfo.State::class.java, emptySet, "state")
      val emptySet2: Set<Annotation> = emptySet()
      this.messageAdapter = moshi.adapter(String::class.java, emptySet2, "message")
      val emptySet3: Set<Annotation> = emptySet()
      this.profileStateAdapter = moshi.adapter(ProfileStateResponse::class.java, emptySet3, "profileState")
      val emptySet4: Set<Annotation> = emptySet()
      // Typed as nullable because lastBooked is the one property that fromJson accepts as null or
      // absent.
      this.lastBookedAdapter = moshi.adapter(CustomerBookingSummaryResponse.BookingDayEntriesResponse::class.java, emptySet4, "lastBooked")
      // A List<BookingDayEntriesResponse> type token, needed because a plain class literal can't
      // carry the element type.
      val classOfT = Types.newParameterizedType(
            List::class.java,
            CustomerBookingSummaryResponse.BookingDayEntriesResponse::class.java
        )
      val emptySet5: Set<Annotation> = emptySet()
      this.upcomingBookingsAdapter = moshi.adapter(classOfT, emptySet5, "upcomingBookings")
    }

    override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(CustomerBookingSummaryResponse)")
    }

    override fun fromJson(reader: JsonReader): CustomerBookingSummaryResponse? {
      var state: HomeAppointmentsInfo.State? = null
      var message: String? = null
      var profileState: ProfileStateResponse? = null
      var lastBooked: CustomerBookingSummaryResponse.BookingDayEntriesResponse? = null
      var upcomingBookings: List<CustomerBookingSummaryResponse.BookingDayEntriesResponse>? = null
      var pastBookings: List<CustomerBookingSummaryResponse.BookingDayEntriesResponse>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // Duplicate keys are not rejected; a later occurrence overwrites the value already held in
        // the local.
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }

          0 -> {
            // An explicit JSON null for a required property fails here through unexpectedNull,
            // while a key that is absent altogether is caught only after the loop.
            state = this.stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "state", "state", reader)
          }

          1 -> {
            message = this.messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "message", "message", reader)
          }

          2 -> {
            profileState = this.profileStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "profileState", "profileState", reader)
          }

          3 -> {
            // There is no null check here, so an explicit null and a missing key both leave
            // lastBooked null in the result.
            lastBooked = this.lastBookedAdapter.fromJson(reader)
          }

          4 -> {
            upcomingBookings = this.upcomingBookingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "upcomingBookings", "upcomingAppointments", reader)
          }

          5 -> {
            pastBookings = this.upcomingBookingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "pastBookings", "pastAppointments", reader)
          }
        }
      }
      reader.endObject()
      // A required local that is still null here means its key never appeared; missingProperty
      // reports both the property name and the JSON key, for example upcomingBookings and
      // upcomingAppointments.
      return CustomerBookingSummaryResponse(
          state = state ?: throw Util.missingProperty("state", "state", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          profileState = profileState ?: throw Util.missingProperty("profileState", "profileState", reader),
          lastBooked = lastBooked,
          upcomingBookings = upcomingBookings ?: throw Util.missingProperty("upcomingBookings", "upcomingAppointments", reader),
          pastBookings = pastBookings ?: throw Util.missingProperty("pastBookings", "pastAppointments", reader)
      )
}

    override fun toJson(writer: JsonWriter, value: CustomerBookingSummaryResponse?) {
      // Null is refused; callers must wrap this adapter with nullSafe() to write a null response.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("state")
      this.stateAdapter.toJson(writer, value.state)
      writer.name("message")
      this.messageAdapter.toJson(writer, value.message)
      writer.name("profileState")
      this.profileStateAdapter.toJson(writer, value.profileState)
      writer.name("lastBooked")
      this.lastBookedAdapter.toJson(writer, value.lastBooked)
      writer.name("upcomingAppointments")
      this.upcomingBookingsAdapter.toJson(writer, value.upcomingBookings)
      writer.name("pastAppointments")
      this.upcomingBookingsAdapter.toJson(writer, value.pastBookings)
      writer.endObject()
}

}
