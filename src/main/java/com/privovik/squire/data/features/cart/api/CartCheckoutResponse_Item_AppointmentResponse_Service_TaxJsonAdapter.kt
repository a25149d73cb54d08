/*
 * Converts a single tax entry of a service between JSON and
 * CartCheckoutResponse.Item.AppointmentResponse.Service.Tax. It reads the required keys "id",
 * "name" and "addToPrice" in any order and skips any other key. A null or missing value for any of
 * the three fails, either while reading or once the object has been closed.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class CartCheckoutResponse_Item_AppointmentResponse_Service_TaxJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartCheckoutResponse.Item.AppointmentResponse.Service.Tax>() {
  /**
   * selectName returns the position in this list, so the branch numbers in fromJson follow this
   * exact order.
   */
  private val options: Options = Options.of("id", "name", "addToPrice")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Reads a primitive boolean. The local in fromJson is boxed only so that it can record that the
   * key has not been seen yet.
   */
  private val addToPriceAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "addToPrice")

  public override fun toString(): String =
      "GeneratedJsonAdapter(CartCheckoutResponse.Item.AppointmentResponse.Service.Tax)"

  public override
      fun fromJson(reader: JsonReader): CartCheckoutResponse.Item.AppointmentResponse.Service.Tax {
    var id: String? = null
    var name: String? = null
    var addToPrice: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          // name
          name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        2 -> {
          // addToPrice
          addToPrice = addToPriceAdapter.fromJson(reader) ?: throw unexpectedNull("addToPrice",
              "addToPrice", reader)
        }
      }
    }
    reader.endObject()
    // Each missing key is reported through missingProperty. The checks run in argument order, so
    // the error names the first of id, name and addToPrice that is missing.
    return CartCheckoutResponse.Item.AppointmentResponse.Service.Tax(
        id = id ?: throw missingProperty("id", "id", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        addToPrice = addToPrice ?: throw missingProperty("addToPrice", "addToPrice", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: CartCheckoutResponse.Item.AppointmentResponse.Service.Tax?) {
    // This adapter does not accept a null top-level value; a nullable Tax must go through the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("addToPrice")
    addToPriceAdapter.toJson(writer, value_.addToPrice)
    writer.endObject()
  }
}
