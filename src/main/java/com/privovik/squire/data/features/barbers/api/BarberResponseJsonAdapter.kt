/*
 * Reads and writes BarberResponse JSON with Moshi's streaming reader and writer. fromJson matches
 * each key to an index in the options table and holds each value in a local variable. It skips
 * unknown keys and builds the object only after the closing brace, throwing if a required field is
 * absent or null. toJson writes every field back under the same JSON names and in the same order.
 * Nested photo and shop values go through adapters that the Moshi instance supplies when this
 * adapter is constructed.
 */
package com.privovik.squire.data.features.barbers.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.shops.ShopWithoutAddressResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

public class BarberResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BarberResponse>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson: id is 0 and
   * bookNoPay is 14. Inserting or moving a name shifts every when branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstName",
      "lastName", "photos", "instagram", "requirePasscode", "shop", "order",
      "allowMultipleServices", "advanceCancelMins", "advanceBookDays", "earlyTipping",
      "lateTipping", "canCustomerCancel", "bookNoPay")

  /**
   * One String adapter serves id, firstName and lastName. The last argument is only used in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val photosAdapter: JsonAdapter<List<PhotoResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PhotoResponse::class.java), emptySet(), "photos")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "instagramNickName")

  /**
   * javaObjectType asks for the boxed Boolean, whose Moshi adapter reads a JSON null as null
   * instead of failing as the primitive adapter would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "requirePasscode")

  private val shopResponseAdapter: JsonAdapter<ShopWithoutAddressResponse> =
      moshi.adapter(ShopWithoutAddressResponse::class.java, emptySet(),
      "shopResponse")

  /**
   * Long::class.java is the primitive long, so a JSON null for order fails inside the adapter. The
   * boxed type is requested separately for the cancel window below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "order")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "advanceCancelMinutes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "advanceBookDays")

  /**
   * Capacity 36 is the exact length of the result: 21 characters of prefix, 14 of type name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(capacity = 36) {
    append("GeneratedJsonAdapter(").append("BarberResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): BarberResponse {
    // Every local starts null, so after the loop a null required value means its key never
    // appeared.
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var photos: List<PhotoResponse>? = null
    var instagramNickName: String? = null
    var requirePasscode: Boolean? = null
    var shopResponse: ShopWithoutAddressResponse? = null
    var order: Long? = null
    var allowMultipleServices: Boolean? = null
    var advanceCancelMinutes: Long? = null
    var advanceBookDays: Int? = null
    var earlyTipping: Boolean? = null
    var lateTipping: Boolean? = null
    var canCustomerCancel: Boolean? = null
    var bookNoPay: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and its value are consumed so that the next hasNext sees the following
          // key. For example, an extra "rating": 5 entry is dropped.
          reader.skipName()
          reader.skipValue()
        }
        // A required key that is present with a JSON null fails here with unexpectedNull. An
        // absent key fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        3 -> photos = photosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photos", "photos", reader)
        // Optional fields stay null whether the key holds null or is absent. BarberResponse.barber
        // applies defaults later.
        4 -> instagramNickName = nullableStringAdapter.fromJson(reader)
        5 -> requirePasscode = nullableBooleanAdapter.fromJson(reader)
        // The error names both the property shopResponse and its JSON key shop.
        6 -> shopResponse = shopResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopResponse",
            "shop", reader)
        7 -> order = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
        8 -> allowMultipleServices = nullableBooleanAdapter.fromJson(reader)
        9 -> advanceCancelMinutes = nullableLongAdapter.fromJson(reader)
        10 -> advanceBookDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("advanceBookDays",
            "advanceBookDays", reader)
        11 -> earlyTipping = nullableBooleanAdapter.fromJson(reader)
        12 -> lateTipping = nullableBooleanAdapter.fromJson(reader)
        13 -> canCustomerCancel = nullableBooleanAdapter.fromJson(reader)
        14 -> bookNoPay = nullableBooleanAdapter.fromJson(reader)
      }
    }
    // Consumes the closing brace so an enclosing adapter's reader continues after this object.
    reader.endObject()
    // Arguments are positional and must follow BarberResponse's constructor order. A missing
    // "order" key throws here, naming order for both names.
    return BarberResponse(
        id ?: throw Util.missingProperty("id", "id", reader),
        firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        photos ?: throw Util.missingProperty("photos", "photos", reader),
        instagramNickName,
        requirePasscode,
        shopResponse ?: throw Util.missingProperty("shopResponse", "shop", reader),
        order ?: throw Util.missingProperty("order", "order", reader),
        allowMultipleServices,
        advanceCancelMinutes,
        advanceBookDays ?: throw Util.missingProperty("advanceBookDays", "advanceBookDays", reader),
        earlyTipping,
        lateTipping,
        canCustomerCancel,
        bookNoPay)
  }

  /**
   * Passes every field, including null optional ones, to its adapter. Whether a null key actually
   * appears depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: BarberResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("photos")
    photosAdapter.toJson(writer, value_.photos)
    // Writes the JSON key instagram, the same key fromJson reads, so a round trip keeps the value.
    writer.name("instagram")
    nullableStringAdapter.toJson(writer, value_.instagramNickName)
    writer.name("requirePasscode")
    nullableBooleanAdapter.toJson(writer, value_.requirePasscode)
    writer.name("shop")
    shopResponseAdapter.toJson(writer, value_.shopResponse)
    writer.name("order")
    longAdapter.toJson(writer, value_.order)
    writer.name("allowMultipleServices")
    nullableBooleanAdapter.toJson(writer, value_.allowMultipleServices)
    // The short key advanceCancelMins matches options, not the longer property name.
    writer.name("advanceCancelMins")
    nullableLongAdapter.toJson(writer, value_.advanceCancelMinutes)
    writer.name("advanceBookDays")
    intAdapter.toJson(writer, value_.advanceBookDays)
    writer.name("earlyTipping")
    nullableBooleanAdapter.toJson(writer, value_.earlyTipping)
    writer.name("lateTipping")
    nullableBooleanAdapter.toJson(writer, value_.lateTipping)
    writer.name("canCustomerCancel")
    nullableBooleanAdapter.toJson(writer, value_.canCustomerCancel)
    writer.name("bookNoPay")
    nullableBooleanAdapter.toJson(writer, value_.bookNoPay)
    writer.endObject()
  }
}
