/*
 * Converts the promotional consent config between a JSON object keyed "email" and "phone" and the
 * Promotional type with showEmail and showPhone flags. fromJson reads each known name into a
 * nullable local through one shared Boolean adapter and skips unknown names. It builds the object
 * only after the closing brace. toJson writes both keys in a fixed order.
 */
package com.privovik.squire.data.features.consent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConsentV3Response_Config_PromotionalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConsentV3Response.Config.Promotional>() {
  /**
   * The option indexes 0 and 1 follow this order, and the when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "phone")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "showEmail")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(ConsentV3Response.Config.Promotional)") }

  override fun fromJson(reader: JsonReader): ConsentV3Response.Config.Promotional {
    var showEmail: Boolean? = null
    var showPhone: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails later as a missing property.
        0 -> showEmail = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("showEmail", "email", reader)
        1 -> showPhone = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("showPhone", "phone", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins, because each read overwrites the local.
    return ConsentV3Response.Config.Promotional(
        showEmail = showEmail ?: throw Util.missingProperty("showEmail", "email", reader),
        showPhone = showPhone ?: throw Util.missingProperty("showPhone", "phone", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConsentV3Response.Config.Promotional?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    booleanAdapter.toJson(writer, value.showEmail)
    writer.name("phone")
    booleanAdapter.toJson(writer, value.showPhone)
    writer.endObject()
  }
}
