/*
 * Reads and writes the id and name pair that barber and brand sources list as shops, using one
 * Moshi String adapter for both. Both fields are required. A JSON null fails as soon as it is
 * read, and a missing key fails once the object has been read through. Unknown keys are skipped,
 * and toJson writes id then name.
 */
package com.privovik.squire.data.features.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SearchResponse_SearchShopInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResponse.SearchShopInfo>() {
  /**
   * Indices follow this list, 0 for id and 1 for name, matching the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): SearchResponse.SearchShopInfo {
    var id: String? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"id":"s1","name":"Main","city":"X"} gives SearchShopInfo("s1","Main"), while
    // {"name":"Main"} fails on id.
    return when {
      id == null -> throw missingProperty("id", "id", reader)
      name == null -> throw missingProperty("name", "name", reader)
      else -> SearchResponse.SearchShopInfo(id, name)
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.SearchShopInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse.SearchShopInfo)"
}
