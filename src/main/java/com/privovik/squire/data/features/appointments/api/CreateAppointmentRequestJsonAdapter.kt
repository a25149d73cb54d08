/*
 * Converts appointment-booking requests to and from JSON for Moshi, mapping keys such as
 * appointment_service and dateTime onto the services and selectedTime properties. fromJson walks
 * the object once, routing each key through the options table to a per-type delegate adapter,
 * rejecting JSON nulls for required values and recording in a bitmask which optional keys were
 * seen. When every optional key was present it calls the primary constructor; otherwise it calls
 * Kotlin's synthetic defaults constructor, looked up by reflection once and cached, so absent keys
 * take the class's default values. toJson writes the properties in one fixed order under the same
 * key names that fromJson reads.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class CreateAppointmentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateAppointmentRequest>() {
  /**
   * Each name's index here is the branch number selectName returns in fromJson, and it also equals
   * the constructor parameter position whose bit is cleared in the mask, so the order must not
   * change independently of either.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId", "customer", "barberId",
      "bookedWithAnyBarber", "appointment_service", "dateTime", "tipAmount", "paymentToken", "paymentCardId",
      "isGooglePay", "sendNotifications", "promoCode", "platform", "bookNoPay", "isReservation")

  /**
   * Nullable String delegate, shared by customerId, paymentToken, paymentCardId and promoCode,
   * none of which rejects JSON null.
   */
  private val customerIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "customerId")
  private val customerAdapter: JsonAdapter<CreateCustomerRequest?> = moshi.adapter(
      CreateCustomerRequest::class.java, emptySet(), "customer")
  /**
   * Shared by barberId and platform; fromJson still null-checks its result and rejects a JSON null
   * for either key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "barberId")
  /**
   * Primitive boolean delegate used for bookedWithAnyBarber, isGooglePay and sendNotifications,
   * each of which rejects JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "bookedWithAnyBarber")
  private val servicesAdapter: JsonAdapter<List<AppointmentServiceRequest>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, AppointmentServiceRequest::class.java), emptySet(), "services")
  private val selectedTimeAdapter: JsonAdapter<UtcDateTime> = moshi.adapter(UtcDateTime::class.java, emptySet(), "selectedTime")
  private val tipAmountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "tipAmount")
  /**
   * Boxed Boolean delegate for bookNoPay and isReservation, which accept JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bookNoPay")

  /**
   * The reflective constructor lookup happens on first need and is reused; concurrent first calls
   * may each look it up, and any of the results is equivalent.
   */
  @Volatile
  private var cachedConstructor: Constructor<CreateAppointmentRequest>? = null

  override fun fromJson(reader: JsonReader): CreateAppointmentRequest {
    var customerId: String? = null
    var customer: CreateCustomerRequest? = null
    var barberId: String? = null
    // Non-nullable booleans start as false rather than null because the reflective call passes
    // them into primitive boolean parameters, which reject null; if the key is absent, its
    // still-set mask bit makes the constructor use the declared default instead.
    var isBookingAnyBarber: Boolean? = false
    var appointments: List<AppointmentServiceRequest>? = null
    var dateTimeSelected: UtcDateTime? = null
    var tipAmount: Int? = null
    var paymentToken: String? = null
    var paymentCardId: String? = null
    var isGooglePay: Boolean? = false
    var sendNotifications: Boolean? = false
    var promoCode: String? = null
    var platform: String? = null
    var bookNoPay: Boolean? = null
    var isReservation: Boolean? = null
    // Bit i stands for constructor parameter i; all bits start set and reading an optional key
    // clears its bit, so bits still set mark parameters that Kotlin's defaults constructor fills
    // with their default.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; its mask bit simply stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          customerId = customerIdAdapter.fromJson(reader)
        }

        1 -> {
          customer = customerAdapter.fromJson(reader)
        }

        2 -> {
          barberId = stringAdapter.fromJson(reader)
          if (barberId == null) {
            throw Util.unexpectedNull("barberId", "barberId", reader)
          }
        }

        3 -> {
          isBookingAnyBarber = booleanAdapter.fromJson(reader)
          if (isBookingAnyBarber == null) {
            throw Util.unexpectedNull("bookedWithAnyBarber", "bookedWithAnyBarber", reader)
          }
          // Clears bit 3, the constructor position of bookedWithAnyBarber.
          mask = mask and 0xfffffff7.toInt()
        }

        4 -> {
          appointments = servicesAdapter.fromJson(reader)
          if (appointments == null) {
            throw Util.unexpectedNull("services", "appointment_service", reader)
          }
        }

        5 -> {
          dateTimeSelected = selectedTimeAdapter.fromJson(reader)
          if (dateTimeSelected == null) {
            throw Util.unexpectedNull("selectedTime", "dateTime", reader)
          }
        }

        6 -> {
          tipAmount = tipAmountAdapter.fromJson(reader)
          // A JSON null tipAmount is accepted and still counts as present, so the default is not
          // used.
          mask = mask and 0xffffffbf.toInt()
        }

        7 -> {
          paymentToken = customerIdAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }

        8 -> {
          paymentCardId = customerIdAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }

        9 -> {
          isGooglePay = booleanAdapter.fromJson(reader)
          if (isGooglePay == null) {
            throw Util.unexpectedNull("isGooglePay", "isGooglePay", reader)
          }
          mask = mask and 0xfffffdff.toInt()
        }

        10 -> {
          sendNotifications = booleanAdapter.fromJson(reader)
          if (sendNotifications == null) {
            throw Util.unexpectedNull("sendNotifications", "sendNotifications", reader)
          }
          mask = mask and 0xfffffbff.toInt()
        }

        11 -> {
          promoCode = customerIdAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }

        12 -> {
          platform = stringAdapter.fromJson(reader)
          if (platform == null) {
            throw Util.unexpectedNull("platform", "platform", reader)
          }
        }

        13 -> {
          bookNoPay = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }

        14 -> {
          isReservation = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }

        -1 -> {
          // Unknown keys have both name and value consumed so the loop can continue with the next
          // property.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff9037 is -1 with exactly bits 3, 6 to 11, 13 and 14 cleared, which happens only when
    // every optional key appeared; omitting tipAmount, for example, leaves bit 6 set, giving
    // 0xffff9077 and the reflective path.
    if (mask == 0xffff9037.toInt()) {
      // Required keys are not tracked in the mask, so a missing barberId, services, selectedTime
      // or platform still fails here via missingProperty; the boolean casts hold because their
      // keys were read and null-checked.
      return CreateAppointmentRequest(
          customerId = customerId,
          customer = customer,
          barberId = barberId ?: throw Util.missingProperty("barberId", "barberId", reader),
          bookedWithAnyBarber = isBookingAnyBarber as Boolean,
          services = appointments ?: throw Util.missingProperty("services", "appointment_service", reader),
          selectedTime = dateTimeSelected ?: throw Util.missingProperty("selectedTime", "dateTime", reader),
          tipAmount = tipAmount,
          paymentToken = paymentToken,
          paymentCardId = paymentCardId,
          isGooglePay = isGooglePay as Boolean,
          sendNotifications = sendNotifications as Boolean,
          promoCode = promoCode,
          platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
          bookNoPay = bookNoPay,
          isReservation = isReservation)
    } else {
      // Parameter types must match the constructor exactly: the fifteen properties in constructor
      // order, then the Int mask and Kotlin's DefaultConstructorMarker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CreateAppointmentRequest> =
          cachedConstructor ?:
          CreateAppointmentRequest::class.java.getDeclaredConstructor(*arrayOf<Class<*>?>(String::class.java,
              CreateCustomerRequest::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              List::class.java, UtcDateTime::class.java, Int::class.javaObjectType, String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also { cachedConstructor = it }
      // The trailing null fills the marker parameter, and the mask decides which of the passed
      // values are replaced by defaults.
      return localConstructor.newInstance(
          customerId,
          customer,
          barberId ?: throw Util.missingProperty("barberId", "barberId", reader),
          isBookingAnyBarber,
          appointments
              ?: throw Util.missingProperty("services", "appointment_service", reader),
          dateTimeSelected
              ?: throw Util.missingProperty("selectedTime", "dateTime", reader),
          tipAmount,
          paymentToken,
          paymentCardId,
          isGooglePay,
          sendNotifications,
          promoCode,
          platform ?: throw Util.missingProperty("platform", "platform", reader),
          bookNoPay,
          isReservation,
          mask,
          null)
    }
  }

  /**
   * Uses the same key names fromJson reads; whether null-valued optional entries appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CreateAppointmentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    customerIdAdapter.toJson(writer, value_.customerId)
    writer.name("customer")
    customerAdapter.toJson(writer, value_.customer)
    writer.name("barberId")
    stringAdapter.toJson(writer, value_.barberId)
    writer.name("bookedWithAnyBarber")
    booleanAdapter.toJson(writer, value_.bookedWithAnyBarber)
    writer.name("appointment_service")
    servicesAdapter.toJson(writer, value_.services)
    writer.name("dateTime")
    selectedTimeAdapter.toJson(writer, value_.selectedTime)
    writer.name("tipAmount")
    tipAmountAdapter.toJson(writer, value_.tipAmount)
    writer.name("paymentToken")
    customerIdAdapter.toJson(writer, value_.paymentToken)
    writer.name("paymentCardId")
    customerIdAdapter.toJson(writer, value_.paymentCardId)
    writer.name("isGooglePay")
    booleanAdapter.toJson(writer, value_.isGooglePay)
    writer.name("sendNotifications")
    booleanAdapter.toJson(writer, value_.sendNotifications)
    writer.name("promoCode")
    customerIdAdapter.toJson(writer, value_.promoCode)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("bookNoPay")
    nullableBooleanAdapter.toJson(writer, value_.bookNoPay)
    writer.name("isReservation")
    nullableBooleanAdapter.toJson(writer, value_.isReservation)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateAppointmentRequest)"
}
