/*
 * Converts between JSON objects and AppointmentResponse values with Moshi, reading and writing 24
 * keys through delegate adapters taken once from the Moshi instance. fromJson matches keys by
 * their position in options and collects values in local variables. It rejects a JSON null for
 * required properties and reports required keys that never appeared. A bit mask records whether
 * services and paidInShop, the two properties with constructor defaults, were seen. If both were
 * seen it calls the constructor directly; otherwise it calls the default-argument constructor
 * through reflection, cached in cachedConstructor. toJson writes the same keys in the same order.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.time.Duration
import java.util.Currency

/**
 * Apart from the lazily found constructor, an instance keeps no state between calls, so one
 * adapter serves any number of fromJson and toJson calls.
 */
internal class AppointmentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppointmentResponse>() {
  @Volatile
  private var cachedConstructor:
      Constructor<AppointmentResponse>? = null

  /**
   * The index of each name is what selectName returns, and the when in fromJson depends on it.
   * Index 7 is recurrEveryNumDays, stored as recurringPeriod, and 10 is appointment_service,
   * stored as services. Inserting or reordering a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "shop",
    "shopId",
    "dateTime",
    "endTime",
    "isRecurring",
    "status",
    "recurrEveryNumDays",
    "barber",
    "customer",
    "appointment_service",
    "duration",
    "confirmationCode",
    "paymentStatus",
    "payment",
    "totalCostNoDiscount",
    "refundedAmount",
    "maxRefundAmount",
    "costs",
    "platform",
    "currency",
    "paidInShop",
    "saleOrderId",
    "canceledBy",
  )

  /**
   * Shared by id, shopId and confirmationCode. fromJson turns a JSON null from it into an
   * unexpectedNull error, because all three properties are required.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val shopAdapter: JsonAdapter<ShopResponse> =
      moshi.adapter(ShopResponse::class.java, emptySet(), "shop")

  private val utcDateTimeAdapter: JsonAdapter<UtcDateTime> =
      moshi.adapter(UtcDateTime::class.java, emptySet(), "dateTime")

  /**
   * Primitive Boolean adapter shared by isRecurring and paidInShop, both of which reject a JSON
   * null in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRecurring")

  private val statusAdapter: JsonAdapter<Appointment.Status> =
      moshi.adapter(Appointment.Status::class.java, emptySet(), "status")

  /**
   * Boxed Int, so that recurringPeriod can hold null when the JSON value is null or the key is
   * absent.
   */
  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "recurringPeriod")

  private val barberAdapter: JsonAdapter<AppointmentResponse.Barber?> =
      moshi.adapter(AppointmentResponse.Barber::class.java, emptySet(), "barber")

  private val customerAdapter: JsonAdapter<CustomerResponse?> =
      moshi.adapter(CustomerResponse::class.java, emptySet(), "customer")

  private val servicesAdapter: JsonAdapter<List<AppointmentResponse.Service>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
              AppointmentResponse.Service::class.java),
          emptySet(),
          "services"
      )

  private val durationAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "duration")

  private val paymentStatusAdapter: JsonAdapter<Appointment.PaymentStatus> =
      moshi.adapter(Appointment.PaymentStatus::class.java, emptySet(), "paymentStatus")

  private val paymentAdapter: JsonAdapter<AppointmentResponse.Payment?> =
      moshi.adapter(AppointmentResponse.Payment::class.java, emptySet(), "payment")

  /**
   * Shared by the three required amounts: totalCostNoDiscount, refundedAmount and maxRefundAmount.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "totalCostNoDiscount")

  private val costsAdapter: JsonAdapter<AppointmentResponse.CostsResponse> =
      moshi.adapter(AppointmentResponse.CostsResponse::class.java, emptySet(), "costs")

  private val platformAdapter: JsonAdapter<AppointmentResponse.Platform> =
      moshi.adapter(AppointmentResponse.Platform::class.java, emptySet(), "platform")

  private val currencyAdapter: JsonAdapter<Currency?> =
      moshi.adapter(Currency::class.java, emptySet(), "currency")

  /**
   * Kept apart from stringAdapter because saleOrderId is nullable and its null is stored, not
   * rejected.
   */
  private val saleOrderIdAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "saleOrderId")

  private val canceledByAdapter: JsonAdapter<AppointmentResponse.CanceledBy?> =
      moshi.adapter(AppointmentResponse.CanceledBy::class.java, emptySet(), "canceledBy")

  /**
   * Each key found overwrites its local variable, so if a key appears twice the last value wins. A
   * required property throws unexpectedNull as soon as its value is read as JSON null. It throws
   * missingProperty after the object ends if its key never appeared.
   */
  override fun fromJson(reader: JsonReader): AppointmentResponse {
    var id: String? = null
    var shop: ShopResponse? = null
    var shopId: String? = null
    var dateTime: UtcDateTime? = null
    var endTime: UtcDateTime? = null
    var isRecurring: Boolean? = null
    var status: Appointment.Status? = null
    var recurringPeriod: Int? = null
    var barber: AppointmentResponse.Barber? = null
    var customer: CustomerResponse? = null
    var services: List<AppointmentResponse.Service>? = null
    var duration: Duration? = null
    var confirmationCode: String? = null
    var paymentStatus: Appointment.PaymentStatus? = null
    var payment: AppointmentResponse.Payment? = null
    var totalCostNoDiscount: Long? = null
    var refundedAmount: Long? = null
    var maxRefundAmount: Long? = null
    var costs: AppointmentResponse.CostsResponse? = null
    var platform: AppointmentResponse.Platform? = null
    var currency: Currency? = null
    // Starts as false, not null, so the direct constructor call can unwrap it with !!. When the
    // key is absent, bit 21 stays set and the default constructor ignores this placeholder.
    var paidInShop: Boolean? = false
    var saleOrderId: String? = null
    var canceledBy: AppointmentResponse.CanceledBy? = null
    // -1 sets all 32 bits. A set bit at a constructor parameter's position tells the
    // default-argument constructor to use that parameter's default. Bit 10 (services) and bit 21
    // (paidInShop) are the only bits cleared below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }

        1 -> {
          shop = shopAdapter.fromJson(reader) ?: throw unexpectedNull("shop", "shop", reader)
        }

        2 -> {
          shopId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("shopId", "shopId",
              reader)
        }

        3 -> {
          dateTime = utcDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("dateTime",
              "dateTime", reader)
        }

        4 -> {
          endTime = utcDateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("endTime",
              "endTime", reader)
        }

        5 -> {
          isRecurring = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isRecurring",
              "isRecurring", reader)
        }

        6 -> {
          status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
              reader)
        }

        7 -> {
          // This property is read under the key recurrEveryNumDays. No null check is done, so an
          // explicit null and a missing key both leave recurringPeriod null.
          recurringPeriod = integerAdapter.fromJson(reader)
        }

        8 -> {
          barber = barberAdapter.fromJson(reader)
        }

        9 -> {
          customer = customerAdapter.fromJson(reader)
        }

        10 -> {
          // The error names the property services but the key appointment_service, which is what a
          // caller sees in the JSON.
          services = servicesAdapter.fromJson(reader) ?: throw unexpectedNull("services",
              "appointment_service", reader)
          // Clears bit 10 so the constructor takes this list instead of its default. Example: an
          // object that has appointment_service but no paidInShop ends with mask0 equal to
          // 0xffdfffff.
          mask0 = mask0 and 0x400.inv()
        }

        11 -> {
          duration = durationAdapter.fromJson(reader) ?: throw unexpectedNull("duration",
              "duration", reader)
        }

        12 -> {
          confirmationCode = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("confirmationCode", "confirmationCode", reader)
        }

        13 -> {
          paymentStatus = paymentStatusAdapter.fromJson(reader) ?:
              throw unexpectedNull("paymentStatus", "paymentStatus", reader)
        }

        14 -> {
          payment = paymentAdapter.fromJson(reader)
        }

        15 -> {
          totalCostNoDiscount = longAdapter.fromJson(reader) ?:
              throw unexpectedNull("totalCostNoDiscount", "totalCostNoDiscount", reader)
        }

        16 -> {
          refundedAmount = longAdapter.fromJson(reader) ?:
              throw unexpectedNull("refundedAmount", "refundedAmount", reader)
        }

        17 -> {
          maxRefundAmount = longAdapter.fromJson(reader) ?:
              throw unexpectedNull("maxRefundAmount", "maxRefundAmount", reader)
        }

        18 -> {
          costs = costsAdapter.fromJson(reader) ?: throw unexpectedNull("costs", "costs", reader)
        }

        19 -> {
          platform = platformAdapter.fromJson(reader) ?: throw unexpectedNull("platform",
              "platform", reader)
        }

        20 -> {
          currency = currencyAdapter.fromJson(reader)
        }

        21 -> {
          paidInShop = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("paidInShop",
              "paidInShop", reader)
          // Clears bit 21 (0x200000). If both defaulted keys are present, mask0 becomes
          // 0xffdffbff, the value tested after the loop.
          mask0 = mask0 and 0x200000.inv()
        }

        22 -> {
          saleOrderId = saleOrderIdAdapter.fromJson(reader)
        }

        23 -> {
          canceledBy = canceledByAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together consume an unmatched key and its whole value,
          // including any nested object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when both appointment_service and paidInShop were read: -1 with bits 10 and
    // 21 cleared. Every argument is then known, and the plain constructor is called without
    // reflection.
    if (mask0 == 0xffdffbff.toInt()) {
      // services is non-null on this path, because bit 10 is cleared only after a non-null list
      // was read. The cast only drops the nullable type.
      @Suppress("UNCHECKED_CAST")
      return AppointmentResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        shop = shop ?: throw missingProperty("shop", "shop", reader),
        shopId = shopId ?: throw missingProperty("shopId", "shopId", reader),
        dateTime = dateTime ?: throw missingProperty("dateTime", "dateTime", reader),
        endTime = endTime ?: throw missingProperty("endTime", "endTime", reader),
        isRecurring = isRecurring ?: throw missingProperty("isRecurring", "isRecurring",
            reader),
        status = status ?: throw missingProperty("status", "status", reader),
        recurringPeriod = recurringPeriod,
        barber = barber,
        customer = customer,
        services = services as List<AppointmentResponse.Service>,
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        confirmationCode = confirmationCode ?: throw missingProperty("confirmationCode",
            "confirmationCode", reader),
        paymentStatus = paymentStatus ?: throw missingProperty("paymentStatus", "paymentStatus",
            reader),
        payment = payment,
        totalCostNoDiscount = totalCostNoDiscount ?: throw missingProperty("totalCostNoDiscount",
            "totalCostNoDiscount", reader),
        refundedAmount = refundedAmount ?: throw missingProperty("refundedAmount",
            "refundedAmount", reader),
        maxRefundAmount = maxRefundAmount ?: throw missingProperty("maxRefundAmount",
            "maxRefundAmount", reader),
        costs = costs ?: throw missingProperty("costs", "costs", reader),
        platform = platform ?: throw missingProperty("platform", "platform", reader),
        currency = currency,
        paidInShop = paidInShop!!,
        saleOrderId = saleOrderId,
        canceledBy = canceledBy,
      )
    } else {
      // At least one defaulted key was absent. Example: with no paidInShop key, mask0 is
      // 0xfffffbff and bit 21 is still set. The constructor then ignores the false placeholder and
      // applies its own default.
      @Suppress("DEPRECATION")
      var localConstructor = this.cachedConstructor
      if (localConstructor == null) {
        // The types must match AppointmentResponse's constructor parameters in order, followed by
        // the Int mask and the DefaultConstructorMarker that Kotlin appends for default arguments.
        // Adding, removing or reordering a property without updating this list makes
        // getDeclaredConstructor throw NoSuchMethodException.
        localConstructor = AppointmentResponse::class.java.getDeclaredConstructor(
            String::class.java,
            ShopResponse::class.java,
            String::class.java,
            UtcDateTime::class.java,
            UtcDateTime::class.java,
            Boolean::class.javaPrimitiveType,
            Appointment.Status::class.java,
            Int::class.javaObjectType,
            AppointmentResponse.Barber::class.java,
            CustomerResponse::class.java,
            List::class.java,
            Duration::class.java,
            String::class.java,
            Appointment.PaymentStatus::class.java,
            AppointmentResponse.Payment::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            AppointmentResponse.CostsResponse::class.java,
            AppointmentResponse.Platform::class.java,
            Currency::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            AppointmentResponse.CanceledBy::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = localConstructor
      }
      // Arguments follow the same order as the types above. A null services is passed on when bit
      // 10 is set, and the default replaces it. Required values still throw missingProperty before
      // the call. An exception thrown inside the constructor reaches the caller wrapped in
      // InvocationTargetException, unlike on the direct path.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          shop ?: throw missingProperty("shop", "shop", reader),
          shopId ?: throw missingProperty("shopId", "shopId", reader),
          dateTime ?: throw missingProperty("dateTime", "dateTime", reader),
          endTime ?: throw missingProperty("endTime", "endTime", reader),
          isRecurring ?: throw missingProperty("isRecurring", "isRecurring", reader),
          status ?: throw missingProperty("status", "status", reader),
          recurringPeriod,
          barber,
          customer,
          services,
          duration ?: throw missingProperty("duration", "duration", reader),
          confirmationCode ?: throw missingProperty("confirmationCode", "confirmationCode",
              reader),
          paymentStatus ?: throw missingProperty("paymentStatus", "paymentStatus", reader),
          payment,
          totalCostNoDiscount ?: throw missingProperty("totalCostNoDiscount",
              "totalCostNoDiscount", reader),
          refundedAmount ?: throw missingProperty("refundedAmount", "refundedAmount", reader),
          maxRefundAmount ?: throw missingProperty("maxRefundAmount", "maxRefundAmount", reader),
          costs ?: throw missingProperty("costs", "costs", reader),
          platform ?: throw missingProperty("platform", "platform", reader),
          currency,
          paidInShop,
          saleOrderId,
          canceledBy,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * A null value throws instead of being written as JSON null; wrapping the adapter with nullSafe
   * handles null. Every property is written under the JSON name that fromJson reads, so
   * recurringPeriod goes out as recurrEveryNumDays and services as appointment_service. Nullable
   * properties are handed to their adapters even when null.
   */
  override fun toJson(writer: JsonWriter, value_: AppointmentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("shop")
    shopAdapter.toJson(writer, value_.shop)
    writer.name("shopId")
    stringAdapter.toJson(writer, value_.shopId)
    writer.name("dateTime")
    utcDateTimeAdapter.toJson(writer, value_.dateTime)
    writer.name("endTime")
    utcDateTimeAdapter.toJson(writer, value_.endTime)
    writer.name("isRecurring")
    booleanAdapter.toJson(writer, value_.isRecurring)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("recurrEveryNumDays")
    integerAdapter.toJson(writer, value_.recurringPeriod)
    writer.name("barber")
    barberAdapter.toJson(writer, value_.barber)
    writer.name("customer")
    customerAdapter.toJson(writer, value_.customer)
    writer.name("appointment_service")
    servicesAdapter.toJson(writer, value_.services)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("confirmationCode")
    stringAdapter.toJson(writer, value_.confirmationCode)
    writer.name("paymentStatus")
    paymentStatusAdapter.toJson(writer, value_.paymentStatus)
    writer.name("payment")
    paymentAdapter.toJson(writer, value_.payment)
    writer.name("totalCostNoDiscount")
    longAdapter.toJson(writer, value_.totalCostNoDiscount)
    writer.name("refundedAmount")
    longAdapter.toJson(writer, value_.refundedAmount)
    writer.name("maxRefundAmount")
    longAdapter.toJson(writer, value_.maxRefundAmount)
    writer.name("costs")
    costsAdapter.toJson(writer, value_.costs)
    writer.name("platform")
    platformAdapter.toJson(writer, value_.platform)
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.name("paidInShop")
    booleanAdapter.toJson(writer, value_.paidInShop)
    writer.name("saleOrderId")
    saleOrderIdAdapter.toJson(writer, value_.saleOrderId)
    writer.name("canceledBy")
    canceledByAdapter.toJson(writer, value_.canceledBy)
    writer.endObject()
  }

  /**
   * This is the text returned when the adapter is printed, naming the type it handles.
   */
  override fun toString(): String = "GeneratedJsonAdapter(AppointmentResponse)"
}
