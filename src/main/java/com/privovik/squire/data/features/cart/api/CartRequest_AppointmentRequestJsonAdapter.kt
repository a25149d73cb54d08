/*
 * Converts a cart appointment between a JSON object and CartRequest.AppointmentRequest, handing
 * each field to a delegate adapter fetched from the Moshi instance once, at construction. fromJson
 * reads the object in one pass, matching each key to its position in the options table and keeping
 * the value in a nullable local. It skips keys it does not know and builds the object after the
 * closing brace. toJson writes the six keys in a fixed order through the same delegates.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes one appointment of a cart request; only bookedWithAnyBarber is required.
 */
public class CartRequest_AppointmentRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartRequest.AppointmentRequest>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson, so
   * reordering this list means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId", "barberId",
      "bookedWithAnyBarber", "dateTime", "services", "tipPercentage")

  /**
   * One nullable string delegate serves both customerId and barberId; the last argument only names
   * the property in error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "customerId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "bookedWithAnyBarber")

  private val utcDateTimeAdapter: JsonAdapter<UtcDateTime?> = moshi.adapter(UtcDateTime::class.java,
      emptySet(), "dateTime")

  private val servicesAdapter: JsonAdapter<List<CartRequest.ServiceIdRequest>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartRequest.ServiceIdRequest::class.java), emptySet(),
      "services")

  /**
   * javaObjectType asks for the boxed Integer adapter, matching the nullable tipPercentage.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "tipPercentage")

  override fun toString(): String = "GeneratedJsonAdapter(CartRequest.AppointmentRequest)"

  override fun fromJson(reader: JsonReader): CartRequest.AppointmentRequest {
    var customerId: String? = null
    var barberId: String? = null
    var bookedWithAnyBarber: Boolean? = null
    var dateTime: UtcDateTime? = null
    var services: List<CartRequest.ServiceIdRequest>? = null
    var tipPercentage: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customerId = stringAdapter.fromJson(reader)
        1 -> barberId = stringAdapter.fromJson(reader)
        // A key that is present but null fails here with unexpectedNull; an absent key fails only
        // after the loop, with missingProperty.
        2 -> bookedWithAnyBarber = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("bookedWithAnyBarber", "bookedWithAnyBarber", reader)
        3 -> dateTime = utcDateTimeAdapter.fromJson(reader)
        4 -> services = servicesAdapter.fromJson(reader)
        5 -> tipPercentage = intAdapter.fromJson(reader)
        -1 -> {
          // An unknown key is dropped together with its whole value, nested or not, so extra
          // server fields do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field except bookedWithAnyBarber may be absent; {"bookedWithAnyBarber":true} gives an
    // appointment whose other five fields are null.
    return CartRequest.AppointmentRequest(
        customerId = customerId,
        barberId = barberId,
        bookedWithAnyBarber = bookedWithAnyBarber
            ?: throw Util.missingProperty("bookedWithAnyBarber", "bookedWithAnyBarber", reader),
        dateTime = dateTime,
        services = services,
        tipPercentage = tipPercentage)
  }

  override fun toJson(writer: JsonWriter, value_: CartRequest.AppointmentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, and each value goes through the
    // delegate that reads it.
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, value_.customerId)
    writer.name("barberId")
    stringAdapter.toJson(writer, value_.barberId)
    writer.name("bookedWithAnyBarber")
    booleanAdapter.toJson(writer, value_.bookedWithAnyBarber)
    writer.name("dateTime")
    utcDateTimeAdapter.toJson(writer, value_.dateTime)
    writer.name("services")
    servicesAdapter.toJson(writer, value_.services)
    writer.name("tipPercentage")
    intAdapter.toJson(writer, value_.tipPercentage)
    writer.endObject()
  }
}
