/*
 * Serializes RateApptRequest with two delegate adapters: an int adapter for the rating and a
 * String adapter for the review. fromJson requires appointmentRating, accepts a null or absent
 * appointmentReview and skips any other key. toJson writes both keys.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RateApptRequestJsonAdapter : JsonAdapter<RateApptRequest> {
    private val options: JsonReader.Options
    private val appointmentRatingAdapter: JsonAdapter<Int>
    private val appointmentReviewAdapter: JsonAdapter<String?>
    constructor(moshi: Moshi) : super() {
      val options = JsonReader.Options.of("appointmentRating", "appointmentReview")

      this.options = options
      val emptySet: Set<Annotation> = emptySet()
      // javaPrimitiveType asks Moshi for the primitive int adapter, which reads a JSON number; no
      // range check is applied to the rating here.
      this.appointmentRatingAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet,
          "appointmentRating")
      val emptySet2: Set<Annotation> = emptySet()
      this.appointmentReviewAdapter = moshi.adapter(String::class.java, emptySet2,
          "appointmentReview")
    }

    override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(RateApptRequest)")
    }

    override fun fromJson(reader: JsonReader): RateApptRequest? {
      var appointmentRating: Int? = null
      var appointmentReview: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }

          0 -> {
            // A null rating is rejected as soon as it is read, before the rest of the object is
            // consumed.
            appointmentRating = this.appointmentRatingAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                "appointmentRating", "appointmentRating", reader)
          }

          1 -> {
            // The review has no null check, so an object holding only appointmentRating 5 yields a
            // request with a null review.
            appointmentReview = this.appointmentReviewAdapter.fromJson(reader)
          }
        }
      }
      reader.endObject()
      // A missing appointmentRating is detected only here, after endObject, and raises
      // missingProperty.
      return RateApptRequest(
          appointmentRating = appointmentRating ?: throw Util.missingProperty(
              "appointmentRating", "appointmentRating", reader),
          appointmentReview = appointmentReview
      )
    }

    override fun toJson(writer: JsonWriter, value: RateApptRequest?) {
      // A null request is refused; nullSafe() is needed to write null.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("appointmentRating")
      this.appointmentRatingAdapter.toJson(writer, value.appointmentRating)
      writer.name("appointmentReview")
      this.appointmentReviewAdapter.toJson(writer, value.appointmentReview)
      writer.endObject()
}

}
