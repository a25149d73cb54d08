/*
 * Maps a one-key JSON object {"id": ...} to CartRequest.ServiceIdRequest and back, renaming the
 * key to the serviceId property. fromJson skips any other key and throws if id is absent or null;
 * toJson writes only id.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes a service of a cart appointment: its id, under the JSON name "id".
 */
public class CartRequest_ServiceIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CartRequest.ServiceIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  /**
   * A non-null string delegate; the last argument is the Kotlin property name, not the JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "serviceId")

  override fun toString(): String = "GeneratedJsonAdapter(CartRequest.ServiceIdRequest)"

  override fun fromJson(reader: JsonReader): CartRequest.ServiceIdRequest {
    var serviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors carry both names, serviceId for the property and id for the JSON key.
        0 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both {} and {"other":1} end here with missingProperty, because serviceId was never set.
    return CartRequest.ServiceIdRequest(serviceId = serviceId ?: throw Util.missingProperty("serviceId", "id", reader))
  }

  override fun toJson(writer: JsonWriter, value_: CartRequest.ServiceIdRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.serviceId)
    writer.endObject()
  }
}
