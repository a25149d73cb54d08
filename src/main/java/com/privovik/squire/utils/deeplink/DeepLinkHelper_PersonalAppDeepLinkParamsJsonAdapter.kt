/*
 * Converts PersonalAppDeepLinkParams to and from a JSON object with Moshi's streaming reader and
 * writer. One String? adapter handles all three values. fromJson matches each name against the
 * prebuilt options, skips unknown names, and builds the params after the object ends. toJson
 * writes all three names in a fixed order.
 */
package com.privovik.squire.utils.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes DeepLinkHelper.PersonalAppDeepLinkParams; no field is required, and absent or
 * null values become null.
 */
class DeepLinkHelper_PersonalAppDeepLinkParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeepLinkHelper.PersonalAppDeepLinkParams>() {
  /**
   * selectName returns the index in this list: 0 barberId, 1 shopId, 2 customerRef. The JSON name
   * customerRef fills the refId property, and toJson writes it back under that same name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("barberId", "shopId",
      "customerRef")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "barberId")

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("DeepLinkHelper.PersonalAppDeepLinkParams").append(')') }

  override fun fromJson(reader: JsonReader): DeepLinkHelper.PersonalAppDeepLinkParams {
    var barberId: String? = null
    var shopId: String? = null
    var refId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name seen twice keeps its last value; an absent or null one stays null.
      when (reader.selectName(options)) {
        0 -> barberId = nullableStringAdapter.fromJson(reader)
        1 -> shopId = nullableStringAdapter.fromJson(reader)
        2 -> refId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeepLinkHelper.PersonalAppDeepLinkParams(
        barberId = barberId,
        shopId = shopId,
        refId = refId
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeepLinkHelper.PersonalAppDeepLinkParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barberId")
    nullableStringAdapter.toJson(writer, value_.barberId)
    writer.name("shopId")
    nullableStringAdapter.toJson(writer, value_.shopId)
    writer.name("customerRef")
    nullableStringAdapter.toJson(writer, value_.refId)
    writer.endObject()
  }
}
