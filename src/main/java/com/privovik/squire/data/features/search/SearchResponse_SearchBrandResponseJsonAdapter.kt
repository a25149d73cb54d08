/*
 * Reads and writes a brand search source with Moshi, mapping the JSON key "objectID" to the id
 * property. fromJson fills locals by options index and skips unknown keys. After the object closes
 * it requires both id and name, while shops may be absent or null. toJson writes objectID, name
 * and shops in that order.
 */
package com.privovik.squire.data.features.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

internal class SearchResponse_SearchBrandResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResponse.SearchBrandResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("objectID", "name", "shops")

  /**
   * One String adapter serves both id and name, since both are required strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val shopsAdapter: JsonAdapter<List<SearchResponse.SearchShopInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchResponse.SearchShopInfo::class.java),
          emptySet(), "shops")

  override fun fromJson(reader: JsonReader): SearchResponse.SearchBrandResponse {
    var id: String? = null
    var name: String? = null
    var shops: List<SearchResponse.SearchShopInfo>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors carry both the property name and the JSON key, so a null "objectID" is reported
        // as id with key objectID.
        0 -> id =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "objectID", reader)

        1 -> name = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("name", "name", reader)

        2 -> shops = shopsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Checked in this order, so an object that lacks both id and name reports only the missing
    // objectID.
    return when {
      id == null -> throw missingProperty("id", "objectID", reader)
      name == null -> throw missingProperty("name", "name", reader)
      else -> SearchResponse.SearchBrandResponse(
          id,
          name,
          shops)
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.SearchBrandResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objectID")
    // The key written back is objectID, so the output uses the same key that fromJson reads.
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("shops")
    shopsAdapter.toJson(writer, value.shops)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse.SearchBrandResponse)"
}
