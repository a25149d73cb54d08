/*
 * Converts UpdateTipsRequest to and from a JSON object with one required "tips" array, handing
 * each array element to the list adapter built once from Moshi in the constructor. fromJson walks
 * the object's names, keeps only "tips" and builds the request after the closing brace, while
 * toJson writes that same single key.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

class UpdateTipsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTipsRequest>() {

  /**
   * selectName returns 0 for "tips" and -1 for any other name.
   */
  private val options: JsonReaderOptions = JsonReaderOptions.of("tips")

  private val tipsAdapter: JsonAdapter<List<UpdateTipsRequest.TipChangeBody>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, UpdateTipsRequest.TipChangeBody::class.java),
      emptySet(),
      "tips",
    )

  override fun fromJson(reader: JsonReader): UpdateTipsRequest {
    reader.beginObject()
    var tips: List<UpdateTipsRequest.TipChangeBody>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated "tips" key overwrites the earlier list; an explicit JSON null fails here,
        // while an absent key fails below with missingProperty.
        0 -> tips = tipsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tips", "tips", reader)
      }
    }
    reader.endObject()
    return UpdateTipsRequest(
      tips = tips ?: throw JsonUtil.missingProperty("tips", "tips", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateTipsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tips")
    tipsAdapter.toJson(writer, value_.tips)
    writer.endObject()
  }

  override fun toString(): String =
    buildString(39) { append("GeneratedJsonAdapter(UpdateTipsRequest)") }
}
