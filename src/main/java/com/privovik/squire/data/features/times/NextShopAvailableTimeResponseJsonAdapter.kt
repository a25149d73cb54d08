/*
 * Converts NextShopAvailableTimeResponse to and from a JSON object with the keys time and
 * barberId, using a ZonedDateTime delegate from Moshi and a String delegate. Both properties are
 * optional. Unlike the required-field adapters beside it, this one adds no missing-key checks, so
 * an absent key just leaves that property null.
 */
package com.privovik.squire.data.features.times

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

class NextShopAvailableTimeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NextShopAvailableTimeResponse>() {
  /**
   * Index 0 is time, mapped onto dateTime, and index 1 is barberId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "barberId")

  private val dateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "dateTime")

  private val barberIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "barberId")

  override fun fromJson(reader: JsonReader): NextShopAvailableTimeResponse {
    var dateTime: ZonedDateTime? = null
    var barberId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> dateTime = dateTimeAdapter.fromJson(reader)
        1 -> barberId = barberIdAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // {"barberId":"b1"} yields dateTime = null and barberId = "b1", and an empty object yields
    // both null.
    return NextShopAvailableTimeResponse(
        dateTime = dateTime,
        barberId = barberId
    )
  }

  override fun toJson(writer: JsonWriter, value_: NextShopAvailableTimeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    dateTimeAdapter.toJson(writer, value_.dateTime)
    writer.name("barberId")
    barberIdAdapter.toJson(writer, value_.barberId)
    writer.endObject()
  }

  /**
   * The capacity 51 is 21 prefix characters, 29 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NextShopAvailableTimeResponse")
      append(')') }
}
