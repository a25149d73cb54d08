/*
 * Request body for booking an appointment. customerId, customer, barberId, services, selectedTime
 * and platform must be passed, the first two being nullable. tipAmount, the payment and promo
 * fields, bookNoPay and isReservation default to null, bookedWithAnyBarber and isGooglePay default
 * to false, and sendNotifications defaults to true.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.common.time.UtcDateTime

/**
 * Kotlin property names differ from the JSON keys for services ("appointment_service") and
 * selectedTime ("dateTime").
 */
@JsonClass(generateAdapter = true)
data class CreateAppointmentRequest(

  @Json(name = "customerId")
  val customerId: String?,
  @Json(name = "customer")
  val customer: CreateCustomerRequest?,
  @Json(name = "barberId")
  val barberId: String,
  @Json(name = "bookedWithAnyBarber")
  val bookedWithAnyBarber: Boolean = false,
  @Json(name = "appointment_service")
  val services: List<AppointmentServiceRequest>,
  @Json(name = "dateTime")
  val selectedTime: UtcDateTime,
  @Json(name = "tipAmount")
  val tipAmount: Int? = null,
  @Json(name = "paymentToken")
  val paymentToken: String? = null,
  @Json(name = "paymentCardId")
  val paymentCardId: String? = null,
  @Json(name = "isGooglePay")
  val isGooglePay: Boolean = false,
  @Json(name = "sendNotifications")
  val sendNotifications: Boolean = true,
  @Json(name = "promoCode")
  val promoCode: String? = null,
  @Json(name = "platform")
  val platform: String,
  @Json(name = "bookNoPay")
  val bookNoPay: Boolean? = null,
  @Json(name = "isReservation")
  val isReservation: Boolean? = null,
)
