/*
 * Hand-written Moshi adapter that reads a search result object key by key into local variables and
 * builds a SearchResponse at the end. Scalar fields and the source payload are decoded by Moshi
 * adapters that are looked up once in the constructor and reused on every call. The source object
 * is routed by the type value read earlier, so a single source key fills at most one of the four
 * source fields.
 */
package com.privovik.squire.data.network.adapters

import com.privovik.squire.data.features.search.SearchResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {
  /**
   * These adapters are resolved once here rather than on each fromJson call.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), null)
  private val searchTypeAdapter =
    moshi.adapter<SearchResponse.SearchType>(SearchResponse.SearchType::class.java, emptySet(), null)
  private val addressAdapter = moshi.adapter<ShopResponse.Address>(ShopResponse.Address::class.java, emptySet(), null)
  private val shopResponseAdapter =
    moshi.adapter<SearchResponse.SearchShopResponse>(SearchResponse.SearchShopResponse::class.java, emptySet(), null)
  private val barberResponseAdapter =
    moshi.adapter<SearchResponse.SearchBarberResponse>(SearchResponse.SearchBarberResponse::class.java, emptySet(), null)
  private val brandResponseAdapter =
    moshi.adapter<SearchResponse.SearchBrandResponse>(SearchResponse.SearchBrandResponse::class.java, emptySet(), null)

  override fun fromJson(reader: JsonReader): SearchResponse {
    var id: String? = null
    var shopId: String? = null
    var type: SearchResponse.SearchType? = null
    var formattedResult: String? = null
    var address: ShopResponse.Address? = null
    var shopResponse: SearchResponse.SearchShopResponse? = null
    var barberResponse: SearchResponse.SearchBarberResponse? = null
    var brandResponse: SearchResponse.SearchBrandResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unrecognized keys are skipped, and a repeated key overwrites the earlier value.
      when (reader.nextName()) {
        "id" -> id = stringAdapter.fromJson(reader)
        "shopId" -> shopId = stringAdapter.fromJson(reader)
        "type" -> type = searchTypeAdapter.fromJson(reader)
        "formattedResult" -> formattedResult = stringAdapter.fromJson(reader)
        "source" -> {
          // The type must already have been read, so "type" has to come before "source" in the
          // JSON; otherwise the !! throws a NullPointerException.
          when (type!!) {
            SearchResponse.SearchType.ADDRESS -> address = addressAdapter.fromJson(reader)
            SearchResponse.SearchType.SHOP -> shopResponse = shopResponseAdapter.fromJson(reader)
            SearchResponse.SearchType.BARBER -> barberResponse = barberResponseAdapter.fromJson(reader)
            SearchResponse.SearchType.BRAND -> brandResponse = brandResponseAdapter.fromJson(reader)
          }
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    // id and type are required, so a missing id or type leaves its variable null and the !!
    // throws. The other fields simply stay null when absent.
    return SearchResponse(
      id = id!!,
      shopId = shopId,
      type = type!!,
      formattedResult = formattedResult,
      sourceAddress = address,
      sourceShop = shopResponse,
      sourceBarber = barberResponse,
      sourceBrand = brandResponse
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: SearchResponse?
  ) {
    // Writing is not supported; nothing is written.
  }
}
