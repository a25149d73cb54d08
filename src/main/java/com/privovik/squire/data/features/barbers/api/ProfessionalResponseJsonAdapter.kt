/*
 * Reads and writes ProfessionalResponse JSON with Moshi's streaming API. The nested barber goes
 * through the BarberResponse adapter, so every barber rule applies inside it. The barber and image
 * list are required and throw when absent or null. nextAvailableTime may be missing or null.
 * Unknown keys are skipped.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.common.InstagramPhotoResponse
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime
import com.squareup.moshi.Types

public class ProfessionalResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfessionalResponse>() {
  /**
   * The indexes 0, 1 and 2 in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("barber",
      "nextAvailableTime", "instagramImages")

  private val barberResponseAdapter: JsonAdapter<BarberResponse> =
      moshi.adapter(BarberResponse::class.java, emptySet(), "barberResponse")

  /**
   * Moshi has no built-in ZonedDateTime adapter, so the Moshi instance passed in must have one
   * registered or this lookup fails at construction.
   */
  private val nextAvailableTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "nextAvailableTime")

  private val instagramImagesAdapter: JsonAdapter<List<InstagramPhotoResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      InstagramPhotoResponse::class.java), emptySet(), "instagramImages")

  /**
   * Capacity 42 is 21 prefix characters, 20 for the type name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(capacity = 42) {
    append("GeneratedJsonAdapter(").append("ProfessionalResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProfessionalResponse {
    var barberResponse: BarberResponse? = null
    var nextAvailableTime: ZonedDateTime? = null
    var instagramImages: List<InstagramPhotoResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> barberResponse = barberResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barberResponse",
            "barber", reader)
        // A null or absent time is kept as null.
        1 -> nextAvailableTime = nextAvailableTimeAdapter.fromJson(reader)
        2 -> instagramImages = instagramImagesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("instagramImages", "instagramImages", reader)
      }
    }
    reader.endObject()
    // The checks run only after endObject. An object without "instagramImages" throws
    // missingProperty even when the barber parsed.
    return ProfessionalResponse(
        barberResponse ?: throw Util.missingProperty("barberResponse", "barber", reader),
        nextAvailableTime,
        instagramImages ?: throw Util.missingProperty("instagramImages", "instagramImages", reader))
  }

  /**
   * Writes the three keys in the same order and with the same names that fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: ProfessionalResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barber")
    barberResponseAdapter.toJson(writer, value_.barberResponse)
    writer.name("nextAvailableTime")
    nextAvailableTimeAdapter.toJson(writer, value_.nextAvailableTime)
    writer.name("instagramImages")
    instagramImagesAdapter.toJson(writer, value_.instagramImages)
    writer.endObject()
  }
}
