/*
 * Reads and writes a barber search source with Moshi. fromJson matches keys against options, keeps
 * name, photos and shops in locals, skips unknown keys and builds the object once the JSON object
 * closes. Name is the only required field, and photos and shops stay null when absent or null.
 * toJson writes all three keys in a fixed order through the same adapters.
 */
package com.privovik.squire.data.features.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

internal class SearchResponse_SearchBarberResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResponse.SearchBarberResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "photos", "shops")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The list type is built with Types.newParameterizedType so Moshi picks an adapter for a List of
   * PhotoResponse rather than a raw list.
   */
  private val photosAdapter: JsonAdapter<List<PhotoResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PhotoResponse::class.java), emptySet(),
          "photos")

  private val shopsAdapter: JsonAdapter<List<SearchResponse.SearchShopInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchResponse.SearchShopInfo::class.java),
          emptySet(), "shops")

  override fun fromJson(reader: JsonReader): SearchResponse.SearchBarberResponse {
    var name: String? = null
    var photos: List<PhotoResponse>? = null
    var shops: List<SearchResponse.SearchShopInfo>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A name that is present but null fails here at once, while an absent one fails only after
        // the object ends.
        0 -> name = nameAdapter.fromJson(reader)
            ?: throw unexpectedNull("name", "name", reader)

        1 -> photos = photosAdapter.fromJson(reader)
        2 -> shops = shopsAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return when {
      // Example: {"name":"B","extra":1} gives name "B" with null photos and shops, and the extra
      // key is skipped. {"photos":[]} fails because it has no name.
      name == null -> throw missingProperty("name", "name", reader)
      else -> SearchResponse.SearchBarberResponse(
          name = name,
          photos = photos,
          shops = shops)
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse.SearchBarberResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("photos")
    photosAdapter.toJson(writer, value.photos)
    writer.name("shops")
    shopsAdapter.toJson(writer, value.shops)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse.SearchBarberResponse)"
}
