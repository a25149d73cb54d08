/*
 * Reads and writes one day's bookings, a LocalDate plus its list of AppointmentResponse, nested
 * inside CustomerBookingSummaryResponse. Both properties are required. fromJson collects them in
 * locals, skips unknown keys and builds the object only after the closing brace. toJson writes day
 * first, then entries.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class CustomerBookingSummaryResponse_BookingDayEntriesResponseJsonAdapter : JsonAdapter<CustomerBookingSummaryResponse.BookingDayEntriesResponse> {
    private val options: JsonReader.Options
    private val dayAdapter: JsonAdapter<LocalDate>
    private val entriesAdapter: JsonAdapter<List<AppointmentResponse>>
    constructor(moshi: Moshi) : super() {
      val options = JsonReader.Options.of("day", "entries")

      this.options = options
      val emptySet: Set<Annotation> = emptySet()
      // Moshi has no built-in LocalDate adapter, so one must be registered on the Moshi instance
      // passed in, or this lookup throws.
      this.dayAdapter = moshi.adapter(LocalDate::class.java, emptySet, "day")
      val classOfT = Types.newParameterizedType(
            List::class.java,
            AppointmentResponse::class.java
        )
      val emptySet2: Set<Annotation> = emptySet()
      this.entriesAdapter = moshi.adapter(classOfT, emptySet2, "entries")
    }

    override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(CustomerBookingSummaryResponse.BookingDayEntriesResponse)")
    }

    override fun fromJson(reader: JsonReader): CustomerBookingSummaryResponse.BookingDayEntriesResponse? {
      var day: LocalDate? = null
      var entries: List<AppointmentResponse>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // Index 0 is day and 1 is entries, matching the order given to Options.of.
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            day = this.dayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "day", "day", reader)
          }
          1 -> {
            // An empty JSON array is accepted and gives an empty list; only null is rejected.
            entries = this.entriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "entries", "entries", reader)
          }
        }
      }
      reader.endObject()
      // For example, an object with a day and an empty entries array builds a day with no
      // bookings, while an object holding only entries throws missingProperty for day.
      return CustomerBookingSummaryResponse.BookingDayEntriesResponse(
          day = day ?: throw Util.missingProperty("day", "day", reader),
          entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
      )
}

    override fun toJson(writer: JsonWriter, value: CustomerBookingSummaryResponse.BookingDayEntriesResponse?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("day")
      this.dayAdapter.toJson(writer, value.day)
      writer.name("entries")
      this.entriesAdapter.toJson(writer, value.entries)
      writer.endObject()
    }

}
