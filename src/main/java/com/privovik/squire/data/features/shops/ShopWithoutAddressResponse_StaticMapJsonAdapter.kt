/*
 * Reads and writes the JSON object for ShopWithoutAddressResponse.StaticMap, whose single key url
 * is required and non-null. fromJson matches names through the options table, skips any other key,
 * and checks that url was present only after the whole object is consumed.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShopWithoutAddressResponse_StaticMapJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShopWithoutAddressResponse.StaticMap>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): ShopWithoutAddressResponse.StaticMap {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for url fails here at once with unexpectedNull, a different error from the
        // key being absent.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without url, such as {} or {"other":1}, reaches here with url still null and fails
    // with missingProperty.
    return ShopWithoutAddressResponse.StaticMap(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        )
  }

  public override fun toJson(writer: JsonWriter, value: ShopWithoutAddressResponse.StaticMap?):
      Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ShopWithoutAddressResponse.StaticMap").append(')')
    }
}
