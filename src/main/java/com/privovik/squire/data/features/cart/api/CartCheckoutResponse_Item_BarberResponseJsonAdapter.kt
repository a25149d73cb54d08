/*
 * Converts the barber part of a cart checkout item between JSON and
 * CartCheckoutResponse.Item.BarberResponse. fromJson makes one pass over the object's names,
 * matches each against options by position and keeps each value in a local. It builds the object
 * only after endObject, so all required fields are checked together. toJson writes all fourteen
 * properties back in a fixed order under the JSON names, so the keys stay "instagram" and
 * "advanceCancelMins" rather than the Kotlin property names. The delegate adapters are fetched
 * from moshi once, when the adapter is constructed, and reused on every call.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CartCheckoutResponse_Item_BarberResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartCheckoutResponse.Item.BarberResponse>() {
  /**
   * Each position here is a branch number in fromJson. Index 4 "instagram" fills instagramNickName
   * and index 8 "advanceCancelMins" fills advanceCancelMinutes, so inserting or reordering a name
   * means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName",
      "photos", "instagram", "requirePasscode", "order", "allowMultipleServices",
      "advanceCancelMins", "advanceBookDays", "earlyTipping", "lateTipping", "canCustomerCancel",
      "bookNoPay")

  /**
   * Shared by id, firstName and lastName; if it returns null, the elvis checks in fromJson turn
   * that into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val photosAdapter: JsonAdapter<List<PhotoResponse>?> = moshi.adapter<List<PhotoResponse>?>(
      Types.newParameterizedType(List::class.java, PhotoResponse::class.java), emptySet(), "photos")

  private val instagramAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "instagramNickName")

  /**
   * One Boolean? adapter serves all six optional flags: requirePasscode, allowMultipleServices,
   * earlyTipping, lateTipping, canCustomerCancel and bookNoPay.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "requirePasscode")

  /**
   * Requests the primitive long type; a null result for order is still rejected by the elvis check
   * in fromJson.
   */
  private val orderAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "order")

  private val advanceCancelMinutesAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "advanceCancelMinutes")

  private val advanceBookDaysAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "advanceBookDays")

  public override fun toString(): String = "GeneratedJsonAdapter(CartCheckoutResponse.Item.BarberResponse)"

  /**
   * Keys may come in any order, and a repeated key overwrites its local, so the last value wins.
   * The required id, firstName, lastName, order and advanceBookDays fail in two ways: a JSON null
   * throws unexpectedNull at once, while an absent key throws missingProperty during construction.
   * For example, {"id":"7","firstName":"A","lastName":"B","order":1} finishes the loop but throws
   * missingProperty for advanceBookDays. Optional fields end up null whether they are absent or
   * explicitly null.
   */
  public override fun fromJson(reader: JsonReader): CartCheckoutResponse.Item.BarberResponse {
    reader.beginObject()
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var photos: List<PhotoResponse>? = null
    var instagramNickName: String? = null
    var requirePasscode: Boolean? = null
    var order: Long? = null
    var allowMultipleServices: Boolean? = null
    var advanceCancelMinutes: Long? = null
    var advanceBookDays: Int? = null
    var earlyTipping: Boolean? = null
    var lateTipping: Boolean? = null
    var canCustomerCancel: Boolean? = null
    var bookNoPay: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        3 -> photos = photosAdapter.fromJson(reader)
        4 -> instagramNickName = instagramAdapter.fromJson(reader)
        5 -> requirePasscode = booleanAdapter.fromJson(reader)
        6 -> order = orderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
        7 -> allowMultipleServices = booleanAdapter.fromJson(reader)
        8 -> advanceCancelMinutes = advanceCancelMinutesAdapter.fromJson(reader)
        9 -> advanceBookDays = advanceBookDaysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("advanceBookDays",
            "advanceBookDays", reader)
        10 -> earlyTipping = booleanAdapter.fromJson(reader)
        11 -> lateTipping = booleanAdapter.fromJson(reader)
        12 -> canCustomerCancel = booleanAdapter.fromJson(reader)
        13 -> bookNoPay = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole unknown value, including any nested object or array, so
          // the next hasNext call sees the following name.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the required checks run, so a missing property is
    // reported only after the whole object has been read.
    reader.endObject()
    return CartCheckoutResponse.Item.BarberResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        photos = photos,
        instagramNickName = instagramNickName,
        requirePasscode = requirePasscode,
        order = order ?: throw Util.missingProperty("order", "order", reader),
        allowMultipleServices = allowMultipleServices,
        advanceCancelMinutes = advanceCancelMinutes,
        advanceBookDays = advanceBookDays ?: throw Util.missingProperty("advanceBookDays",
            "advanceBookDays", reader),
        earlyTipping = earlyTipping,
        lateTipping = lateTipping,
        canCustomerCancel = canCustomerCancel,
        bookNoPay = bookNoPay
    )
  }

  /**
   * Every property is written, including the nullable ones; whether a null optional appears in the
   * output depends on the writer's serializeNulls setting. A null value_ itself is rejected, so
   * callers that need null support wrap the adapter with nullSafe().
   */
  public override fun toJson(writer_: JsonWriter, value_: CartCheckoutResponse.Item.BarberResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer_.beginObject()
    writer_.name("id")
    stringAdapter.toJson(writer_, value_.id)
    writer_.name("firstName")
    stringAdapter.toJson(writer_, value_.firstName)
    writer_.name("lastName")
    stringAdapter.toJson(writer_, value_.lastName)
    writer_.name("photos")
    photosAdapter.toJson(writer_, value_.photos)
    writer_.name("instagram")
    instagramAdapter.toJson(writer_, value_.instagramNickName)
    writer_.name("requirePasscode")
    booleanAdapter.toJson(writer_, value_.requirePasscode)
    writer_.name("order")
    orderAdapter.toJson(writer_, value_.order)
    writer_.name("allowMultipleServices")
    booleanAdapter.toJson(writer_, value_.allowMultipleServices)
    writer_.name("advanceCancelMins")
    advanceCancelMinutesAdapter.toJson(writer_, value_.advanceCancelMinutes)
    writer_.name("advanceBookDays")
    advanceBookDaysAdapter.toJson(writer_, value_.advanceBookDays)
    writer_.name("earlyTipping")
    booleanAdapter.toJson(writer_, value_.earlyTipping)
    writer_.name("lateTipping")
    booleanAdapter.toJson(writer_, value_.lateTipping)
    writer_.name("canCustomerCancel")
    booleanAdapter.toJson(writer_, value_.canCustomerCancel)
    writer_.name("bookNoPay")
    booleanAdapter.toJson(writer_, value_.bookNoPay)
    writer_.endObject()
  }
}
