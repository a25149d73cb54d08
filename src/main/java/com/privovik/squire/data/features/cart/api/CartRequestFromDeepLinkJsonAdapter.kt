/*
 * Converts CartRequestFromDeepLink to and from a JSON object. The constructor gets a String
 * adapter and a List adapter from the given Moshi once, and both methods reuse them. fromJson
 * matches each key to a slot, then builds the object once the JSON object closes. toJson writes
 * both keys in a fixed order.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * ```
 * data class CartRequestFromDeepLink(
 *   val promoId: String?,
 *   val appointments: List<CartRequestFromDeepLink.AppointmentRequest>,
 * )
 * ```
 */
public class CartRequestFromDeepLinkJsonAdapter(moshi: Moshi) : JsonAdapter<CartRequestFromDeepLink>() {
  /**
   * The order of these names fixes the indices 0 and 1 that selectName returns in fromJson, so any
   * reordering must also change the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "promoId",
      "new_appointments"
  )

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "promoId")

  private val appointmentsAdapter: JsonAdapter<List<CartRequestFromDeepLink.AppointmentRequest>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      CartRequestFromDeepLink.AppointmentRequest::class.java), emptySet(), "appointments")

  /**
   * "new_appointments" is required: an explicit null throws at once, and a missing key throws
   * after endObject. promoId stays null if absent. For example, {"new_appointments":[]} gives a
   * null promoId and an empty list.
   */
  public override fun fromJson(reader: JsonReader): CartRequestFromDeepLink {
    var promoId: String? = null
    var appointments: List<CartRequestFromDeepLink.AppointmentRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> promoId = stringAdapter.fromJson(reader)
        1 -> appointments = appointmentsAdapter.fromJson(reader) ?:
            throw unexpectedNull("appointments", "new_appointments", reader)
        -1 -> {
          // selectName returns -1 without consuming the name, so the name and its value must both
          // be skipped before the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartRequestFromDeepLink(
        promoId = promoId,
        appointments = appointments ?: throw missingProperty("appointments", "new_appointments",
            reader))
  }

  /**
   * A null value is rejected outright. A null promoId is still passed to the String adapter, so
   * the writer's null settings decide whether that key appears.
   */
  public override fun toJson(writer: JsonWriter, value: CartRequestFromDeepLink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promoId")
    stringAdapter.toJson(writer, value.promoId)
    writer.name("new_appointments")
    appointmentsAdapter.toJson(writer, value.appointments)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(CartRequestFromDeepLink)"
}
