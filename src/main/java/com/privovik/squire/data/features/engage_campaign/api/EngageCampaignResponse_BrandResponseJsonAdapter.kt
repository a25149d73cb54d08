/*
 * Reads and writes BrandResponse, where id, name and currency are required and shops is optional.
 * Delegate adapters are resolved once in the constructor. fromJson collects the values by key
 * index and builds the brand after the object closes. Each required key is checked twice: an
 * explicit null fails while reading, and an absent key fails at construction.
 */
package com.privovik.squire.data.features.engage_campaign.api

import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignResponse.BrandResponse
import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignResponse.BrandResponse.ShopResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.util.Currency

class EngageCampaignResponse_BrandResponseJsonAdapter : JsonAdapter<BrandResponse> {

  private val options: JsonReader.Options

  private val idAdapter: JsonAdapter<String>

  private val tCurrencyAdapter: JsonAdapter<Currency>

  /**
   * The list type is built with Types.newParameterizedType so that each element goes through the
   * ShopResponse adapter.
   */
  private val nullableListOfShopResponseAdapter: JsonAdapter<List<ShopResponse>?>

  constructor(moshi: Moshi) : super() {
    options = JsonReader.Options.of("id", "name", "currency", "shops")
    idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    tCurrencyAdapter = moshi.adapter<Currency>(Currency::class.java, emptySet(), "currency")
    nullableListOfShopResponseAdapter = moshi.adapter<List<ShopResponse>?>(Types.newParameterizedType(List::class.java, ShopResponse::class.java), setOf(), "shops")
  }

  /**
   * A repeated key overwrites the earlier value. Unknown keys are skipped with their whole values.
   */
  override fun fromJson(reader: JsonReader): BrandResponse? {
    var brandId: String? = null
    var name: String? = null
    var tCurrency: Currency? = null
    var shops: List<ShopResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          brandId = idAdapter.fromJson(reader)
          // An explicit null name or currency fails the same way as an explicit null id.
          if (null == brandId) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          name = idAdapter.fromJson(reader)
          if (null == name) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          tCurrency = tCurrencyAdapter.fromJson(reader)
          if (null == tCurrency) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
        }
        // shops may be null or absent, and it stays null in either case instead of becoming an
        // empty list.
        3 -> shops = nullableListOfShopResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"b","name":"n"} throws missingProperty for currency at this point.
    return BrandResponse(
        id = brandId ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        currency = tCurrency ?: throw Util.missingProperty("currency", "currency", reader),
        shops = shops
    )
  }

  /**
   * shops is passed to its delegate even when null. Whether a null key is emitted depends on how
   * the writer is configured.
   */
  override fun toJson(writer: JsonWriter, value_: BrandResponse?) {
    if (null == value_) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("currency")
    tCurrencyAdapter.toJson(writer, value_.currency)
    writer.name("shops")
    nullableListOfShopResponseAdapter.toJson(writer, value_.shops)
    writer.endObject()
  }

  /**
   * The capacity of 58 equals the length of the fixed label.
   */
  override fun toString(): String =
      buildString(58) { append("GeneratedJsonAdapter(EngageCampaignResponse.BrandResponse)") }
}
