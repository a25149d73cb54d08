/*
 * Reads and writes UpdateTipsRequest.TipChangeBody as a JSON object whose keys "id", "barberId",
 * "amount" and "tipPercentage" fill the four constructor properties. fromJson collects each value
 * into a local nullable slot, then checks the required barberId and amount once the object is
 * closed. toJson writes all four keys in a fixed order. Each property has its own delegate
 * adapter, created once from the Moshi instance passed in.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class UpdateTipsRequest_TipChangeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateTipsRequest.TipChangeBody>() {

  /**
   * selectName returns indexes in this order, so "id" is 0 and "tipPercentage" is 3; reordering
   * these names means reordering the when branches in fromJson.
   */
  private val options: JsonReaderOptions =
    JsonReaderOptions.of("id", "barberId", "amount", "tipPercentage")

  private val tipIdAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "tipId")

  private val barberIdAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "barberId")

  private val amountAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.java, emptySet(), "amount")

  /**
   * javaObjectType asks for the boxed Integer adapter, which can read and write JSON null for the
   * optional percentage.
   */
  private val tipPercentageAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "tipPercentage")

  override fun fromJson(reader: JsonReader): UpdateTipsRequest.TipChangeBody {
    reader.beginObject()
    // Slots start null so that a key absent from the input can be detected at construction time; a
    // duplicate key keeps its last value.
    var amount: Long? = null
    var tipId: String? = null
    var barberId: String? = null
    var tipPercentage: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> tipId = tipIdAdapter.fromJson(reader)
        1 -> barberId = barberIdAdapter.fromJson(reader)
          ?: throw JsonUtil.unexpectedNull("barberId", "barberId", reader)
        2 -> amount = amountAdapter.fromJson(reader)
          ?: throw JsonUtil.unexpectedNull("amount", "amount", reader)
        3 -> tipPercentage = tipPercentageAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return UpdateTipsRequest.TipChangeBody(
      tipId = tipId,
      barberId = barberId ?: throw JsonUtil.missingProperty("barberId", "barberId", reader),
      amount = amount ?: throw JsonUtil.missingProperty("amount", "amount", reader),
      tipPercentage = tipPercentage,
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateTipsRequest.TipChangeBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    tipIdAdapter.toJson(writer, value_.tipId)
    writer.name("barberId")
    barberIdAdapter.toJson(writer, value_.barberId)
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("tipPercentage")
    tipPercentageAdapter.toJson(writer, value_.tipPercentage)
    writer.endObject()
  }

  override fun toString(): String =
    buildString(53) { append("GeneratedJsonAdapter(UpdateTipsRequest.TipChangeBody)") }
}
