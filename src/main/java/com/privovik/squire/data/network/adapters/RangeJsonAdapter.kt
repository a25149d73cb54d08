/*
 * Reads and writes a min/max object as ShopServiceResponse.Range. Absent bounds default to 0, and
 * a RangeParsingException is logged through Timber when exactly one bound is zero.
 */
package com.privovik.squire.data.network.adapters

import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import timber.log.Timber

class RangeJsonAdapter : JsonAdapter<ShopServiceResponse.Range>() {

  override fun fromJson(reader: JsonReader): ShopServiceResponse.Range {
    reader.beginObject()

    var min = 0L
    var max = 0L

    // Keys other than min and max are skipped, and a repeated key keeps its last value.
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "min" -> min = reader.nextLong()
        "max" -> max = reader.nextLong()
        else -> reader.skipValue()
      }
    }
    // If one of the values is 0 and the other isn't, report it. 0 is an unexpected value
    // for min and max.
    if ((min == 0L && max != 0L) || (min != 0L && max == 0L)) {
      // For example, (0,500) and (100,0) are reported, while (0,0) and (100,500) pass silently;
      // the range is returned either way.
      Timber.e(RangeParsingException("Range had an incorrect min or max: ($min,$max)"))
    }

    reader.endObject()

    return ShopServiceResponse.Range(min = min, max = max)
  }

  override fun toJson(
    writer: JsonWriter,
    range: ShopServiceResponse.Range?
  ) {
    // A null range is written as min 0 and max 0.
    writer.beginObject()
    writer.name("min")
    writer.value(range?.min ?: 0L)
    writer.name("max")
    writer.value(range?.max ?: 0L)
    writer.endObject()
  }
}
