/*
 * Reads and writes the JSON object for ShopWithoutAddressResponse.WaitingList, with two required
 * keys, id and enabled. The options table gives id index 0 and enabled index 1, and the when
 * branches in fromJson match on those indexes, so reordering the names would swap the branches.
 * Both values start as null and are checked only after endObject, so the keys may come in any
 * order.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShopWithoutAddressResponse_WaitingListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShopWithoutAddressResponse.WaitingList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Asks for the primitive boolean type, while the Settings adapter asks for the boxed one that
   * accepts null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  public override fun fromJson(reader: JsonReader): ShopWithoutAddressResponse.WaitingList {
    var id: String? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"id":"a"} ends here with enabled still null and fails with missingProperty for
    // enabled, while {"id":"a","enabled":false} builds WaitingList("a", false).
    return ShopWithoutAddressResponse.WaitingList(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value: ShopWithoutAddressResponse.WaitingList?):
      Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ShopWithoutAddressResponse.WaitingList").append(')')
    }
}
