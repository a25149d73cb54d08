/*
 * Converts a shop search hit between JSON and SearchShopResponse with Moshi; the JSON key objectID
 * maps to id, while name, photos and address keep their names. fromJson gathers fields into locals
 * as it walks the object and checks the required ones at the end. toJson writes all four keys in a
 * fixed order. Both directions use nested adapters built once in the constructor.
 */
package com.privovik.squire.data.features.search

import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.search.SearchResponse.SearchShopResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SearchResponse_SearchShopResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchShopResponse>() {
  /**
   * Key order matters: selectName returns the position 0 to 3 that the when branches in fromJson
   * match on, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objectID", "name", "photos",
      "address")

  /**
   * Shared by both string fields, id and name; the null checks are done in fromJson.
   */
  private val objectIdAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * photos is the only optional field, so a JSON null or a missing key leaves it null.
   */
  private val photosAdapter: JsonAdapter<List<PhotoResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PhotoResponse::class.java),
      emptySet(), "photos")

  private val addressAdapter: JsonAdapter<ShopResponse.Address> =
      moshi.adapter(ShopResponse.Address::class.java, emptySet(), "address")

  override fun fromJson(reader: JsonReader): SearchShopResponse {
    var _id: String? = null
    var _name: String? = null
    var photos: List<PhotoResponse>? = null
    var address: ShopResponse.Address? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for objectID fails here at once; a missing key is only caught after the
        // loop.
        0 -> _id = objectIdAdapter.fromJson(reader) ?: throw unexpectedNull("id",
            "objectID", reader)
        1 -> _name = objectIdAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        2 -> photos = photosAdapter.fromJson(reader)
        3 -> address = addressAdapter.fromJson(reader) ?: throw unexpectedNull("address",
            "address", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any absent required key throws missingProperty. For example, an object with objectID, name
    // and address but no photos yields photos = null.
    return SearchShopResponse(
        id = _id ?: throw missingProperty("id", "objectID", reader),
        name = _name ?: throw missingProperty("name", "name", reader),
        photos = photos,
        address = address ?: throw missingProperty("address", "address", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchShopResponse?) {
    // This adapter rejects null itself, so nullable writes need the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objectID")
    objectIdAdapter.toJson(writer, value.id)
    writer.name("name")
    objectIdAdapter.toJson(writer, value.name)
    writer.name("photos")
    photosAdapter.toJson(writer, value.photos)
    writer.name("address")
    addressAdapter.toJson(writer, value.address)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(SearchResponse.SearchShopResponse)"
}
