/*
 * Moshi model for a stored card as read from JSON, with last four digits, expiry and brand nested
 * in details.
 */
package com.privovik.common.data.payment.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentCardResponse(
  @Json(name = "id") val id: String,
  @Json(name = "isDefault") val isDefault: Boolean,
  @Json(name = "details") val details: Details
) {
  @JsonClass(generateAdapter = true)
  class Details(
    @Json(name = "last4") val last4: String,
    @Json(name = "exp_year") val expirationYear: Int,
    @Json(name = "exp_month") val expirationMonth: Int,
    @Json(name = "brand") val brand: Brand,
  ) {
    /**
     * With no adapter generated for the enum, Moshi's built-in enum adapter matches JSON strings
     * against the constant names, such as MASTER_CARD.
     */
    @JsonClass(generateAdapter = false)
    enum class Brand(private val value: String) {
      VISA("Visa"),
      MASTER_CARD("MasterCard"),
      /**
       * toCardBrand maps MASTER to PaymentCard.Brand.MASTER_CARD.
       */
      MASTER("Master"),
      AMEX("Amex"),
      AMERICAN_EXPRESS("American Express"),
      DISCOVER("Discover"),
      UNION_PAY("UnionPay"),
      JCB("Jcb"),
      DINERS_CLUB("Diners Club"),
      UNKNOWN("Unknown")
    }
  }
}
