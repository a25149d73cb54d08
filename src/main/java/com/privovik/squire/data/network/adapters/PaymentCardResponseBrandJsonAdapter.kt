/*
 * Moshi adapter that maps card brand strings to Brand entries by name, ignoring case, and writes
 * the entry name back.
 */
package com.privovik.squire.data.network.adapters

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PaymentCardResponseBrandJsonAdapter : JsonAdapter<PaymentCardResponse.Details.Brand>() {

  override fun fromJson(reader: JsonReader): PaymentCardResponse.Details.Brand? {
    // A JSON null is consumed and decodes to null rather than to UNKNOWN.
    if (reader.peek() == JsonReader.Token.NULL) {
      reader.skipValue()
      return null
    }

    // Any non-null string that matches no entry name decodes to UNKNOWN.
    return reader.nextString()
      .let { brand ->
        PaymentCardResponse.Details.Brand.entries.find { it.name.equals(brand, ignoreCase = true) } ?: PaymentCardResponse.Details.Brand.UNKNOWN
      }
  }

  override fun toJson(
    writer: JsonWriter,
    brand: PaymentCardResponse.Details.Brand?
  ) {
    writer.value(brand?.name)
  }
}
