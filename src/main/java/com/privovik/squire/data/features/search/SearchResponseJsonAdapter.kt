/*
 * Reads and writes SearchResponse objects with Moshi. options maps each known key to an index.
 * fromJson collects values into locals and builds the result only after the object ends. toJson
 * writes the fields back in a fixed order. Nested values go to adapters taken from the Moshi
 * instance at construction. The four source fields share one JSON key, so which one a read fills
 * depends on the type already seen in the same object.
 */
package com.privovik.squire.data.features.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResponse>() {
  /**
   * One option names "source" (Options.of refuses a repeated name): its index 4 reads it by the
   * type read before it, so indices 5, 6 and 7 are never selected on read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "shopId", "type",
      "formattedResult", "source")

  /**
   * A JSON null still comes back as null here, so the id branch fails on it instead of storing it.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by shopId and formattedResult, and both keep a JSON null as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "shopId")

  private val typeAdapter: JsonAdapter<SearchResponse.SearchType> =
      moshi.adapter(SearchResponse.SearchType::class.java, emptySet(), "type")

  private val sourceAddressAdapter: JsonAdapter<ShopResponse.Address?> =
      moshi.adapter(ShopResponse.Address::class.java, emptySet(), "sourceAddress")

  private val sourceShopAdapter: JsonAdapter<SearchResponse.SearchShopResponse?> =
      moshi.adapter(SearchResponse.SearchShopResponse::class.java, emptySet(), "sourceShop")

  private val sourceBarberAdapter: JsonAdapter<SearchResponse.SearchBarberResponse?> =
      moshi.adapter(SearchResponse.SearchBarberResponse::class.java, emptySet(), "sourceBarber")

  private val sourceBrandAdapter: JsonAdapter<SearchResponse.SearchBrandResponse?> =
      moshi.adapter(SearchResponse.SearchBrandResponse::class.java, emptySet(), "sourceBrand")

  override fun fromJson(reader: JsonReader): SearchResponse {
    // These locals stay null until their key is seen, and a key given twice keeps its last value.
    var id: String? = null
    var shopId: String? = null
    var type: SearchResponse.SearchType? = null
    var formattedResult: String? = null
    var sourceAddress: ShopResponse.Address? = null
    var sourceShop: SearchResponse.SearchShopResponse? = null
    var sourceBarber: SearchResponse.SearchBarberResponse? = null
    var sourceBrand: SearchResponse.SearchBrandResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

        1 -> shopId = nullableStringAdapter.fromJson(reader)
        2 -> type =
            typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)

        3 -> formattedResult = nullableStringAdapter.fromJson(reader)
        // Every "source" key lands here; it is read as the source of the type read before it.
        4 -> when (type) {
          SearchResponse.SearchType.SHOP -> sourceShop = sourceShopAdapter.fromJson(reader)
          SearchResponse.SearchType.BARBER -> sourceBarber = sourceBarberAdapter.fromJson(reader)
          SearchResponse.SearchType.BRAND -> sourceBrand = sourceBrandAdapter.fromJson(reader)
          else -> sourceAddress = sourceAddressAdapter.fromJson(reader)
        }
        5 -> sourceShop = sourceShopAdapter.fromJson(reader)
        6 -> sourceBarber =
            sourceBarberAdapter.fromJson(reader)
        7 -> sourceBrand =
            sourceBrandAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so the name is skipped first and then
          // its whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Checked only after the whole object is read, so id and type may come in any order. A key
    // never seen fails here, while an explicit null has already failed above.
    return when {
      id == null -> throw missingProperty("id", "id", reader)
      type == null -> throw missingProperty("type", "type", reader)
      else -> SearchResponse(
          id,
          shopId,
          type,
          formattedResult,
          sourceAddress,
          sourceShop,
          sourceBarber,
          sourceBrand
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in declaration order, whatever order they were read in.
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("shopId")
    nullableStringAdapter.toJson(writer, value.shopId)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("formattedResult")
    nullableStringAdapter.toJson(writer, value.formattedResult)
    // The "source" name is written up to four times, once per source field, so one object can
    // carry duplicate keys; reading it back reads each by the type, so a later null one replaces
    // the source read before it.
    writer.name("source")
    // With the writer's serializeNulls off, a null source is dropped together with its name, so
    // only the sources that are set appear.
    sourceAddressAdapter.toJson(writer, value.sourceAddress)
    writer.name("source")
    sourceShopAdapter.toJson(writer, value.sourceShop)
    writer.name("source")
    sourceBarberAdapter.toJson(writer, value.sourceBarber)
    writer.name("source")
    sourceBrandAdapter.toJson(writer, value.sourceBrand)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResponse)"
}
