/*
 * Reads and writes ValidatePromoCodeRequest as a JSON object with six keys, using one delegate
 * adapter per value type obtained from Moshi when constructed. fromJson stores each recognised
 * value in a nullable local and skips unknown keys. After the closing brace it builds the request,
 * throwing for any missing required field. toJson writes all six keys in declaration order, and
 * the service list is handled element by element by the ServiceIdRequest adapter that Moshi
 * resolves for the parameterised list type.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

class ValidatePromoCodeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ValidatePromoCodeRequest>() {

  /**
   * Positions in this list are the selectName indexes matched in fromJson, from 0 for "customerId"
   * to 5 for "services".
   */
  private val options: JsonReaderOptions =
    JsonReaderOptions.of("customerId", "barberId", "shopId", "dateTime", "promoCode", "services")

  private val customerIdAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "customerId")

  // Shared by barberId, shopId and promoCode.
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "barberId")

  /**
   * How UtcDateTime maps to JSON is decided by whichever adapter the Moshi instance has registered
   * for that type.
   */
  private val dateTimeAdapter: JsonAdapter<UtcDateTime?> =
    moshi.adapter(UtcDateTime::class.java, emptySet(), "dateTime")

  private val servicesAdapter: JsonAdapter<List<ValidatePromoCodeRequest.ServiceIdRequest>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, ValidatePromoCodeRequest.ServiceIdRequest::class.java),
      emptySet(),
      "services",
    )

  override fun fromJson(reader: JsonReader): ValidatePromoCodeRequest {
    reader.beginObject()
    var customerId: String? = null
    var barberId: String? = null
    var shopId: String? = null
    var dateTime: UtcDateTime? = null
    var promoCode: String? = null
    var services: List<ValidatePromoCodeRequest.ServiceIdRequest>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> customerId = customerIdAdapter.fromJson(reader)
        // Required strings reject an explicit JSON null here with unexpectedNull, which names the
        // field; an absent key is caught later by missingProperty instead.
        1 -> barberId = stringAdapter.fromJson(reader)
          ?: throw JsonUtil.unexpectedNull("barberId", "barberId", reader)
        2 -> shopId = stringAdapter.fromJson(reader)
          ?: throw JsonUtil.unexpectedNull("shopId", "shopId", reader)
        // customerId and dateTime treat null and absence alike, both leaving the property null.
        3 -> dateTime = dateTimeAdapter.fromJson(reader)
        4 -> promoCode = stringAdapter.fromJson(reader)
          ?: throw JsonUtil.unexpectedNull("promoCode", "promoCode", reader)
        5 -> services = servicesAdapter.fromJson(reader)
          ?: throw JsonUtil.unexpectedNull("services", "services", reader)
      }
    }
    reader.endObject()
    // Required fields are checked in constructor order, so input missing both shopId and promoCode
    // reports shopId.
    return ValidatePromoCodeRequest(
      customerId = customerId,
      barberId = barberId ?: throw JsonUtil.missingProperty("barberId", "barberId", reader),
      shopId = shopId ?: throw JsonUtil.missingProperty("shopId", "shopId", reader),
      dateTime = dateTime,
      promoCode = promoCode ?: throw JsonUtil.missingProperty("promoCode", "promoCode", reader),
      services = services ?: throw JsonUtil.missingProperty("services", "services", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValidatePromoCodeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    customerIdAdapter.toJson(writer, value_.customerId)
    writer.name("barberId")
    stringAdapter.toJson(writer, value_.barberId)
    writer.name("shopId")
    stringAdapter.toJson(writer, value_.shopId)
    writer.name("dateTime")
    dateTimeAdapter.toJson(writer, value_.dateTime)
    writer.name("promoCode")
    stringAdapter.toJson(writer, value_.promoCode)
    writer.name("services")
    // An empty services list passes fromJson and is written back as an empty array.
    servicesAdapter.toJson(writer, value_.services)
    writer.endObject()
  }

  override fun toString(): String =
    buildString(46) { append("GeneratedJsonAdapter(ValidatePromoCodeRequest)") }
}
