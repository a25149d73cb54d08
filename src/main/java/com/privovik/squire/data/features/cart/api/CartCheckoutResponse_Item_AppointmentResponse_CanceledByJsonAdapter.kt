/*
 * Converts the cancellation detail of an appointment between JSON and
 * CartCheckoutResponse.Item.AppointmentResponse.CanceledBy. It reads a single required string
 * under "cancelBy" and ignores any other key. A JSON null is rejected as it is read, and absence
 * is rejected once the object is closed.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class CartCheckoutResponse_Item_AppointmentResponse_CanceledByJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartCheckoutResponse.Item.AppointmentResponse.CanceledBy>() {
  /**
   * Only this one key is recognised. selectName returns 0 for it and -1 for anything else.
   */
  private val options: Options = Options.of("cancelBy")

  private val cancelByAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cancelBy")

  public override fun toString(): String =
      "GeneratedJsonAdapter(CartCheckoutResponse.Item.AppointmentResponse.CanceledBy)"

  public override
      fun fromJson(reader: JsonReader): CartCheckoutResponse.Item.AppointmentResponse.CanceledBy {
    var cancelBy: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // cancelBy
          cancelBy = cancelByAdapter.fromJson(reader) ?: throw unexpectedNull("cancelBy", "cancelBy",
              reader)
        }
      }
    }
    reader.endObject()
    // If "cancelBy" never appeared, construction fails here, after endObject has consumed the rest
    // of the object.
    return CartCheckoutResponse.Item.AppointmentResponse.CanceledBy(
        cancelBy = cancelBy ?: throw missingProperty("cancelBy", "cancelBy", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: CartCheckoutResponse.Item.AppointmentResponse.CanceledBy?) {
    // This adapter does not accept a null top-level value; callers wrap it with nullSafe when the
    // value can be absent.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cancelBy")
    cancelByAdapter.toJson(writer, value_.cancelBy)
    writer.endObject()
  }
}
