/*
 * Carries the promo code check request: who books, with which barber and shop, when, the code and
 * the chosen service ids; customerId and dateTime may be null.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The request body for validating a promo code.
 */
@JsonClass(generateAdapter = true)
data class ValidatePromoCodeRequest(
  @Json(name = "customerId")
  val customerId: String?,

  @Json(name = "barberId")
  val barberId: String,

  @Json(name = "shopId")
  val shopId: String,

  @Json(name = "dateTime")
  val dateTime: UtcDateTime?,

  @Json(name = "promoCode")
  val promoCode: String,

  @Json(name = "services")
  val services: List<ServiceIdRequest>,
) {

  /**
   * Wraps one service id as an object with an "id" key.
   */
  @JsonClass(generateAdapter = true)
  data class ServiceIdRequest(
    @Json(name = "id")
    val serviceId: String,
  )
}
