/*
 * Converts the deep-link appointment to and from a JSON object whose two string keys are both
 * optional. One String adapter, fetched once in the constructor, serves both fields.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * data class AppointmentRequest(
 *   val customerId: String?,
 *   val barberId: String?,
 * )
 * ```
 */
public class CartRequestFromDeepLink_AppointmentRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartRequestFromDeepLink.AppointmentRequest>() {
  /**
   * The list order sets the indices used in fromJson, with 0 for customerId and 1 for barberId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "customerId",
      "barberId"
  )

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customerId")

  /**
   * No key is required and unknown keys are skipped, so this method never fails on missing data.
   * For example, {} yields an AppointmentRequest with both ids null.
   */
  public override fun fromJson(reader: JsonReader): CartRequestFromDeepLink.AppointmentRequest {
    var customerId: String? = null
    var barberId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customerId = stringAdapter.fromJson(reader)
        1 -> barberId = stringAdapter.fromJson(reader)
        -1 -> {
          // Both calls are needed because selectName leaves an unmatched name unconsumed.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartRequestFromDeepLink.AppointmentRequest(
        customerId = customerId,
        barberId = barberId)
  }

  /**
   * Both keys are written in fixed order even when their values are null. The writer's null
   * settings decide whether those null entries are emitted.
   */
  public override fun toJson(writer: JsonWriter, value: CartRequestFromDeepLink.AppointmentRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("barberId")
    stringAdapter.toJson(writer, value.barberId)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(CartRequestFromDeepLink.AppointmentRequest)"
}
