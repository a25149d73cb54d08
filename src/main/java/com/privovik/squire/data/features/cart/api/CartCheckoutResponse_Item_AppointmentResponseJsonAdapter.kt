/*
 * Converts one checkout appointment between its JSON object form and
 * CartCheckoutResponse.Item.AppointmentResponse. fromJson reads each key in any order into a
 * nullable local, skips keys it does not know, and rejects a JSON null for any non-nullable
 * property. After the object is closed, it builds the result through one of two paths. If
 * "appointment_service" was present, it calls the constructor directly. If not, it calls a cached
 * reflective constructor that lets the class supply its default for services. toJson writes every
 * property back under the same JSON names, so output can be read again by fromJson.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.time.Duration

public class CartCheckoutResponse_Item_AppointmentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartCheckoutResponse.Item.AppointmentResponse>() {
  /**
   * The order of these names fixes the index that selectName returns, and the when branches in
   * fromJson depend on that index, so a name can only be inserted or moved if every branch number
   * after it is changed to match. The JSON key "appointment_service" fills the Kotlin property
   * services, and toJson writes it back under that same key.
   */
  private val options: Options = Options.of("id", "saleOrderId", "dateTime",
      "endTime", "duration", "appointment_service", "confirmationCode", "totalCost",
      "costWithTaxes", "costWithoutTaxes", "totalWithTip", "totalCostNoTaxesAndDiscount",
      "totalCostNoDiscount", "totalCostWithoutTaxes", "refundedAmount", "canceledBy",
      "allowAppointmentRating", "appointmentRating")

  /**
   * Also used for confirmationCode. Non-null is not enforced by this adapter: each caller follows
   * fromJson with a throw on null.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val saleOrderIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "saleOrderId")

  /**
   * Shared by dateTime and endTime, since both have the same type and neither accepts null.
   */
  private val dateTimeAdapter: JsonAdapter<UtcDateTime> = moshi.adapter(UtcDateTime::class.java,
      emptySet(), "dateTime")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "duration")

  private val servicesAdapter:
      JsonAdapter<List<CartCheckoutResponse.Item.AppointmentResponse.Service>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CartCheckoutResponse.Item.AppointmentResponse.Service::class.java), emptySet(),
      "services")

  /**
   * Reads and writes a primitive long. It is shared by all eight amount properties, from totalCost
   * through refundedAmount, and each of them separately rejects null and absence.
   */
  private val totalCostAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "totalCost")

  private val canceledByAdapter: JsonAdapter<CartCheckoutResponse.Item.AppointmentResponse.CanceledBy>
      = moshi.adapter(CartCheckoutResponse.Item.AppointmentResponse.CanceledBy::class.java,
      emptySet(), "canceledBy")

  /**
   * The boxed Boolean and Int types let allowAppointmentRating and appointmentRating keep null,
   * both from JSON and when absent.
   */
  private val allowAppointmentRatingAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "allowAppointmentRating")

  private val appointmentRatingAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "appointmentRating")

  /**
   * Holds the defaults-aware constructor after the first reflective lookup. The field is volatile
   * so other threads see the stored value. Two threads racing here can each look the constructor
   * up, but both store an equivalent object.
   */
  @Volatile
  private var constructorRef: Constructor<CartCheckoutResponse.Item.AppointmentResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(CartCheckoutResponse.Item.AppointmentResponse)"

  public override fun fromJson(reader: JsonReader): CartCheckoutResponse.Item.AppointmentResponse {
    // A local stays null until its key is read, which is how the checks after endObject tell an
    // absent required property apart. A key that appears twice keeps its last value.
    var id: String? = null
    var saleOrderId: String? = null
    var dateTime: UtcDateTime? = null
    var endTime: UtcDateTime? = null
    var duration: Duration? = null
    var services: List<CartCheckoutResponse.Item.AppointmentResponse.Service>? = null
    var confirmationCode: String? = null
    var totalCost: Long? = null
    var costWithTaxes: Long? = null
    var costWithoutTaxes: Long? = null
    var totalWithTip: Long? = null
    var totalCostNoTaxesAndDiscount: Long? = null
    var totalCostNoDiscount: Long? = null
    var totalCostWithoutTaxes: Long? = null
    var refundedAmount: Long? = null
    var canceledBy: CartCheckoutResponse.Item.AppointmentResponse.CanceledBy? = null
    var allowAppointmentRating: Boolean? = null
    var appointmentRating: Int? = null
    // Bit mask of properties that should take their constructor default, with all bits starting
    // set. Only bit 5, for services at constructor position 5, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any other key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value of an unknown key, even a nested object or array, so the next
          // loop pass starts at the following name.
          reader.skipValue()
        }
        0 -> {
          // id
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          // saleOrderId
          saleOrderId = saleOrderIdAdapter.fromJson(reader)
        }
        2 -> {
          // dateTime
          dateTime = dateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("dateTime",
              "dateTime", reader)
        }
        3 -> {
          // endTime
          endTime = dateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("endTime", "endTime",
              reader)
        }
        4 -> {
          // duration
          duration = durationAdapter.fromJson(reader) ?: throw unexpectedNull("duration",
              "duration", reader)
        }
        5 -> {
          // services
          services = servicesAdapter.fromJson(reader) ?: throw unexpectedNull("services",
              "appointment_service", reader)
          // Clears bit 5 to record that services was given. For example, -1 and 0xffffffdf gives
          // 0xffffffdf (-33), which is exactly the value checked after the loop.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // confirmationCode is a required String, so it reuses idAdapter.
        6 -> {
          // confirmationCode
          confirmationCode = idAdapter.fromJson(reader) ?: throw unexpectedNull("confirmationCode",
              "confirmationCode", reader)
        }
        7 -> {
          // totalCost
          totalCost = totalCostAdapter.fromJson(reader) ?: throw unexpectedNull("totalCost",
              "totalCost", reader)
        }
        8 -> {
          // costWithTaxes
          costWithTaxes = totalCostAdapter.fromJson(reader) ?: throw unexpectedNull("costWithTaxes",
              "costWithTaxes", reader)
        }
        9 -> {
          // costWithoutTaxes
          costWithoutTaxes = totalCostAdapter.fromJson(reader) ?: throw unexpectedNull("costWithoutTaxes",
              "costWithoutTaxes", reader)
        }
        10 -> {
          // totalWithTip
          totalWithTip = totalCostAdapter.fromJson(reader) ?: throw unexpectedNull("totalWithTip",
              "totalWithTip", reader)
        }
        11 -> {
          // totalCostNoTaxesAndDiscount
          totalCostNoTaxesAndDiscount =
              totalCostAdapter.fromJson(reader) ?: throw unexpectedNull("totalCostNoTaxesAndDiscount",
              "totalCostNoTaxesAndDiscount", reader)
        }
        12 -> {
          // totalCostNoDiscount
          totalCostNoDiscount = totalCostAdapter.fromJson(reader) ?: throw unexpectedNull("totalCostNoDiscount",
              "totalCostNoDiscount", reader)
        }
        13 -> {
          // totalCostWithoutTaxes
          totalCostWithoutTaxes = totalCostAdapter.fromJson(reader) ?:
              throw unexpectedNull("totalCostWithoutTaxes", "totalCostWithoutTaxes", reader)
        }
        14 -> {
          // refundedAmount
          refundedAmount = totalCostAdapter.fromJson(reader) ?: throw unexpectedNull("refundedAmount",
              "refundedAmount", reader)
        }
        // canceledBy, allowAppointmentRating and appointmentRating have no null check, so a JSON
        // null or an absent key leaves them null.
        15 -> {
          // canceledBy
          canceledBy = canceledByAdapter.fromJson(reader)
        }
        16 -> {
          // allowAppointmentRating
          allowAppointmentRating = allowAppointmentRatingAdapter.fromJson(reader)
        }
        17 -> {
          // appointmentRating
          appointmentRating = appointmentRatingAdapter.fromJson(reader)
        }
      }
    }
    // Required properties are checked only after the object is fully consumed. A missing one fails
    // through missingProperty, naming both the Kotlin property and its JSON key.
    reader.endObject()
    // Equality holds only when services was read. In that case the cast below cannot see null,
    // because that branch either assigned a non-null list or threw.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CartCheckoutResponse.Item.AppointmentResponse(
          id = id ?: throw missingProperty("id", "id", reader),
          saleOrderId = saleOrderId,
          dateTime = dateTime ?: throw missingProperty("dateTime", "dateTime", reader),
          endTime = endTime ?: throw missingProperty("endTime", "endTime", reader),
          duration = duration ?: throw missingProperty("duration", "duration", reader),
          services = services as List<CartCheckoutResponse.Item.AppointmentResponse.Service>,
          confirmationCode = confirmationCode ?: throw missingProperty("confirmationCode",
              "confirmationCode", reader),
          totalCost = totalCost ?: throw missingProperty("totalCost", "totalCost", reader),
          costWithTaxes = costWithTaxes ?: throw missingProperty("costWithTaxes", "costWithTaxes",
              reader),
          costWithoutTaxes = costWithoutTaxes ?: throw missingProperty("costWithoutTaxes",
              "costWithoutTaxes", reader),
          totalWithTip = totalWithTip ?: throw missingProperty("totalWithTip", "totalWithTip",
              reader),
          totalCostNoTaxesAndDiscount = totalCostNoTaxesAndDiscount ?: throw
              missingProperty("totalCostNoTaxesAndDiscount", "totalCostNoTaxesAndDiscount", reader),
          totalCostNoDiscount = totalCostNoDiscount ?: throw missingProperty("totalCostNoDiscount",
              "totalCostNoDiscount", reader),
          totalCostWithoutTaxes = totalCostWithoutTaxes ?: throw
              missingProperty("totalCostWithoutTaxes", "totalCostWithoutTaxes", reader),
          refundedAmount = refundedAmount ?: throw missingProperty("refundedAmount",
              "refundedAmount", reader),
          canceledBy = canceledBy,
          allowAppointmentRating = allowAppointmentRating,
          appointmentRating = appointmentRating
      )
    } else {
      // Without services, the Kotlin constructor that applies defaults is needed. Its parameters
      // are the primary ones in declaration order, followed by an int mask and a marker. This list
      // must track the class exactly: long for the amounts, boxed Boolean and Int for the nullable
      // fields.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: CartCheckoutResponse.Item.AppointmentResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, UtcDateTime::class.java, UtcDateTime::class.java, Duration::class.java, List::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, CartCheckoutResponse.Item.AppointmentResponse.CanceledBy::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes services as null with mask0 still -1, so the class fills in its own default for
      // services. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          saleOrderId,
          dateTime ?: throw missingProperty("dateTime", "dateTime", reader),
          endTime ?: throw missingProperty("endTime", "endTime", reader),
          duration ?: throw missingProperty("duration", "duration", reader),
          services,
          confirmationCode ?: throw missingProperty("confirmationCode", "confirmationCode", reader),
          totalCost ?: throw missingProperty("totalCost", "totalCost", reader),
          costWithTaxes ?: throw missingProperty("costWithTaxes", "costWithTaxes", reader),
          costWithoutTaxes ?: throw missingProperty("costWithoutTaxes", "costWithoutTaxes", reader),
          totalWithTip ?: throw missingProperty("totalWithTip", "totalWithTip", reader),
          totalCostNoTaxesAndDiscount ?: throw
              missingProperty("totalCostNoTaxesAndDiscount", "totalCostNoTaxesAndDiscount", reader),
          totalCostNoDiscount ?: throw missingProperty("totalCostNoDiscount", "totalCostNoDiscount",
              reader),
          totalCostWithoutTaxes ?: throw missingProperty("totalCostWithoutTaxes",
              "totalCostWithoutTaxes", reader),
          refundedAmount ?: throw missingProperty("refundedAmount", "refundedAmount", reader),
          canceledBy,
          allowAppointmentRating,
          appointmentRating,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property in a fixed order. Nullable values go through their adapters, and whether
   * a null actually appears in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter,
      value_: CartCheckoutResponse.Item.AppointmentResponse?) {
    if (value_ == null) {
      // This adapter does not accept a null top-level value. Callers that need one must use the
      // nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("saleOrderId")
    saleOrderIdAdapter.toJson(writer, value_.saleOrderId)
    writer.name("dateTime")
    dateTimeAdapter.toJson(writer, value_.dateTime)
    writer.name("endTime")
    dateTimeAdapter.toJson(writer, value_.endTime)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    // The JSON key differs from the property name services, matching the key fromJson reads.
    writer.name("appointment_service")
    servicesAdapter.toJson(writer, value_.services)
    writer.name("confirmationCode")
    idAdapter.toJson(writer, value_.confirmationCode)
    writer.name("totalCost")
    totalCostAdapter.toJson(writer, value_.totalCost)
    writer.name("costWithTaxes")
    totalCostAdapter.toJson(writer, value_.costWithTaxes)
    writer.name("costWithoutTaxes")
    totalCostAdapter.toJson(writer, value_.costWithoutTaxes)
    writer.name("totalWithTip")
    totalCostAdapter.toJson(writer, value_.totalWithTip)
    writer.name("totalCostNoTaxesAndDiscount")
    totalCostAdapter.toJson(writer, value_.totalCostNoTaxesAndDiscount)
    writer.name("totalCostNoDiscount")
    totalCostAdapter.toJson(writer, value_.totalCostNoDiscount)
    writer.name("totalCostWithoutTaxes")
    totalCostAdapter.toJson(writer, value_.totalCostWithoutTaxes)
    writer.name("refundedAmount")
    totalCostAdapter.toJson(writer, value_.refundedAmount)
    writer.name("canceledBy")
    canceledByAdapter.toJson(writer, value_.canceledBy)
    writer.name("allowAppointmentRating")
    allowAppointmentRatingAdapter.toJson(writer, value_.allowAppointmentRating)
    writer.name("appointmentRating")
    appointmentRatingAdapter.toJson(writer, value_.appointmentRating)
    writer.endObject()
  }
}
