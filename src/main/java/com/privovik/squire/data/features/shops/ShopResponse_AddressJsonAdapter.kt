/*
 * Reads and writes a shop address as a JSON object with five optional string keys: street,
 * street2, city, state and zip. All five go through a single nullable String delegate obtained
 * from Moshi.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ShopResponse_AddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopResponse.Address>() {
  /**
   * selectName returns positions in this list, and the when branches 0 to 4 depend on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("street", "street2", "city", "state",
      "zip")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "street")

  /**
   * Every key is optional. Absent keys and JSON nulls both leave a property null, unknown keys are
   * skipped, and a repeated key keeps its last value. An empty object therefore yields an Address
   * with all five fields null.
   */
  override fun fromJson(reader: JsonReader): ShopResponse.Address {
    var street: String? = null
    var street2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> street = stringAdapter.fromJson(reader)
        1 -> street2 = stringAdapter.fromJson(reader)
        2 -> city = stringAdapter.fromJson(reader)
        3 -> state = stringAdapter.fromJson(reader)
        4 -> zip = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShopResponse.Address(
      street = street,
      street2 = street2,
      city = city,
      state = state,
      zip = zip
    )
  }

  /**
   * All five keys are always written, and null fields are passed to the string adapter rather than
   * omitted here.
   */
  override fun toJson(writer: JsonWriter, value: ShopResponse.Address?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("street")
    stringAdapter.toJson(writer, value.street)

    writer.name("street2")
    stringAdapter.toJson(writer, value.street2)

    writer.name("city")
    stringAdapter.toJson(writer, value.city)

    writer.name("state")
    stringAdapter.toJson(writer, value.state)

    writer.name("zip")
    stringAdapter.toJson(writer, value.zip)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShopResponse.Address)"
}
