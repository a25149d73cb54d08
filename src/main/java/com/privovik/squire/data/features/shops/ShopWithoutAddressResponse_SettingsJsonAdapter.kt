/*
 * Reads and writes the JSON object for ShopWithoutAddressResponse.Settings, whose only key is
 * groupAppointmentsEnabled. fromJson matches names against the options table, and toJson always
 * writes the key, so a null value is written as an explicit JSON null rather than left out.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ShopWithoutAddressResponse_SettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShopWithoutAddressResponse.Settings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupAppointmentsEnabled")

  /**
   * Asks for the boxed Boolean type, so a JSON null is accepted and kept as null instead of
   * failing.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "groupAppointmentsEnabled")

  public override fun fromJson(reader: JsonReader): ShopWithoutAddressResponse.Settings {
    // Stays null when the key is absent or null; unlike the other shop adapters, neither case
    // throws.
    var groupAppointmentsEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupAppointmentsEnabled = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShopWithoutAddressResponse.Settings(
        groupAppointmentsEnabled = groupAppointmentsEnabled,
        )
  }

  public override fun toJson(writer: JsonWriter, value: ShopWithoutAddressResponse.Settings?):
      Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupAppointmentsEnabled")
    booleanAdapter.toJson(writer, value.groupAppointmentsEnabled)
    writer.endObject()
  }

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ShopWithoutAddressResponse.Settings").append(')')
    }
}
