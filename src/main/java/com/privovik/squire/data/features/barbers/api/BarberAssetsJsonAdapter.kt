/*
 * Reads and writes BarberAssets as a flat JSON object of six optional fields. It uses four
 * nullable adapters from Moshi chosen by value type, so the two string fields share one adapter
 * and the two Boolean fields share another. Parsing starts every field at null, overwrites it when
 * its key is read, and skips unknown keys. It never throws for a missing or null field. Writing
 * emits the six names in declaration order.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BarberAssetsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarberAssets>() {
  /**
   * Positions 0 to 5 here must line up with the when branches in fromJson, so adding a key means
   * adding a branch at the same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundVideoUrl",
      "portfolioImageUrls", "barberSinceYear", "subscriptionStatus", "indyCustomAppAddon",
      "blockAccess")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "backgroundVideoUrl")

  /**
   * Built as List of String, so both the list and each entry of portfolioImageUrls may come back
   * null.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "portfolioImageUrls")

  /**
   * javaObjectType asks for the boxed Integer adapter, which, unlike the primitive one, accepts
   * JSON null for barberSinceYear.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "barberSinceYear")

  /**
   * Uses the boxed type for the same reason and serves both indyCustomAppAddon and blockAccess.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "indyCustomAppAddon")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BarberAssets").append(')') }

  override fun fromJson(reader: JsonReader): BarberAssets {
    var backgroundVideoUrl: String? = null
    var portfolioImageUrls: List<String?>? = null
    var barberSinceYear: Int? = null
    var subscriptionStatus: String? = null
    var indyCustomAppAddon: Boolean? = null
    var blockAccess: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> backgroundVideoUrl = nullableStringAdapter.fromJson(reader)
        1 -> portfolioImageUrls = nullableListOfNullableStringAdapter.fromJson(reader)
        // A non-integer number such as 2015.5 makes the Int adapter throw rather than round.
        2 -> barberSinceYear = nullableIntAdapter.fromJson(reader)
        3 -> subscriptionStatus = nullableStringAdapter.fromJson(reader)
        4 -> indyCustomAppAddon = nullableBooleanAdapter.fromJson(reader)
        5 -> blockAccess = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BarberAssets(
        backgroundVideoUrl = backgroundVideoUrl,
        portfolioImageUrls = portfolioImageUrls,
        barberSinceYear = barberSinceYear,
        subscriptionStatus = subscriptionStatus,
        indyCustomAppAddon = indyCustomAppAddon,
        blockAccess = blockAccess
    )
  }

  override fun toJson(writer: JsonWriter, value_: BarberAssets?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundVideoUrl")
    nullableStringAdapter.toJson(writer, value_.backgroundVideoUrl)
    writer.name("portfolioImageUrls")
    nullableListOfNullableStringAdapter.toJson(writer, value_.portfolioImageUrls)
    writer.name("barberSinceYear")
    nullableIntAdapter.toJson(writer, value_.barberSinceYear)
    writer.name("subscriptionStatus")
    nullableStringAdapter.toJson(writer, value_.subscriptionStatus)
    writer.name("indyCustomAppAddon")
    nullableBooleanAdapter.toJson(writer, value_.indyCustomAppAddon)
    writer.name("blockAccess")
    nullableBooleanAdapter.toJson(writer, value_.blockAccess)
    writer.endObject()
  }
}
