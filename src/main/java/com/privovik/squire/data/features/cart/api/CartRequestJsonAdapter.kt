/*
 * Converts CartRequest to and from JSON with Moshi, using one child adapter for each field type.
 * fromJson collects each field into a nullable local while it walks the object, then builds the
 * CartRequest, throwing when a required field was null or absent. toJson writes the same nine
 * names in a fixed order. The Kotlin names differ from the JSON names for two fields: appointments
 * is "new_appointments" and giftCard is "giftCardCode".
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CartRequest under its JSON names ("new_appointments", "giftCardCode"); the
 * appointments, platform and both flags are required, the rest may be null or absent.
 */
public class CartRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CartRequest>() {
  /**
   * The position of each name in this list is the index selectName returns, which the when
   * branches in fromJson match. Reordering the names here would route values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tips", "new_appointments",
      "promoCode", "giftCardCode", "payments", "platform", "isReservation", "isBookNoPay", "action")

  /**
   * Nullable list type, so a missing or null "tips" simply leaves tips null.
   */
  private val tipsAdapter: JsonAdapter<List<CartRequest.TipRequest>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartRequest.TipRequest::class.java), emptySet(), "tips")

  /**
   * Non-null list type; fromJson rejects a null or missing "new_appointments".
   */
  private val appointmentsAdapter: JsonAdapter<List<CartRequest.AppointmentRequest>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartRequest.AppointmentRequest::class.java), emptySet(),
      "appointments")

  private val paymentsAdapter: JsonAdapter<List<CartRequest.PaymentRequest>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartRequest.PaymentRequest::class.java), emptySet(), "payments")

  /**
   * Shared by promoCode, giftCardCode and platform. Only platform is required, and fromJson
   * enforces that itself.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "promoCode")

  /**
   * Shared by both required flags; the string passed here is only the name Moshi uses when
   * reporting errors.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isReservation")

  private val actionAdapter: JsonAdapter<CartRequest.Action?> = moshi.adapter(CartRequest.Action::class.java,
      emptySet(), "action")

  override fun toString(): String = "GeneratedJsonAdapter(CartRequest)"

  /**
   * Each local starting as null marks a field that has not been seen yet. If a name appears twice,
   * the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): CartRequest {
    var tips: List<CartRequest.TipRequest>? = null
    var appointments: List<CartRequest.AppointmentRequest>? = null
    var promoCode: String? = null
    var giftCard: String? = null
    var payments: List<CartRequest.PaymentRequest>? = null
    var platform: String? = null
    var isReservation: Boolean? = null
    var isBookNoPay: Boolean? = null
    var action: CartRequest.Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tips = tipsAdapter.fromJson(reader)
        1 -> appointments = appointmentsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("appointments", "new_appointments", reader)
        2 -> promoCode = stringAdapter.fromJson(reader)
        3 -> giftCard = stringAdapter.fromJson(reader)
        4 -> payments = paymentsAdapter.fromJson(reader)
        5 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
        6 -> isReservation = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isReservation", "isReservation", reader)
        7 -> isBookNoPay = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isBookNoPay", "isBookNoPay", reader)
        8 -> action = actionAdapter.fromJson(reader)
        -1 -> {
          // Names not in [options] give -1; both the name and its value are skipped, so unknown
          // fields are ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that never appeared fails here with missingProperty; optional ones stay
    // null.
    return CartRequest(
        tips = tips,
        appointments = appointments ?: throw Util.missingProperty("appointments", "new_appointments", reader),
        promoCode = promoCode,
        giftCard = giftCard,
        payments = payments,
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
        isReservation = isReservation ?: throw Util.missingProperty("isReservation", "isReservation", reader),
        isBookNoPay = isBookNoPay ?: throw Util.missingProperty("isBookNoPay", "isBookNoPay", reader),
        action = action)
  }

  override fun toJson(writer: JsonWriter, value_: CartRequest?) {
    if (value_ == null) {
      // This adapter does not accept null; a caller that has to write a nullable CartRequest needs
      // the nullSafe() wrapper the message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All nine names are written every time. With Moshi's JsonWriter, unless it is set to
    // serialize nulls, a null field is dropped along with its name.
    writer.name("tips")
    tipsAdapter.toJson(writer, value_.tips)
    // The appointments list goes out under "new_appointments", the same name fromJson reads it
    // from.
    writer.name("new_appointments")
    appointmentsAdapter.toJson(writer, value_.appointments)
    writer.name("promoCode")
    stringAdapter.toJson(writer, value_.promoCode)
    // giftCard is written under "giftCardCode", so both directions use the same wire name.
    writer.name("giftCardCode")
    stringAdapter.toJson(writer, value_.giftCard)
    writer.name("payments")
    paymentsAdapter.toJson(writer, value_.payments)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("isReservation")
    booleanAdapter.toJson(writer, value_.isReservation)
    writer.name("isBookNoPay")
    booleanAdapter.toJson(writer, value_.isBookNoPay)
    writer.name("action")
    actionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
