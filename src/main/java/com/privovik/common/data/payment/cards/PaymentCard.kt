package com.privovik.common.data.payment.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A saved payment card of a customer; only the last four digits and the expiry are known.
 */
@Parcelize
data class PaymentCard(
  val id: String,
  val brand: Brand,
  val isDefault: Boolean,
  val last4: String,
  val expirationMonth: Int,
  val expirationYear: Int
) : Parcelable {

  /**
   * The card brands; code is the brand name as the card processor writes it.
   */
  enum class Brand(val code: String) {
    VISA("visa"),
    MASTER_CARD("mastercard"),
    AMEX("amex"),
    AMERICAN_EXPRESS("american_express"),
    DISCOVER("discover"),
    UNION_PAY("unionpay"),
    JCB("jcb"),
    DINERS_CLUB("diners"),
    UNKNOWN("unknown")
  }
}
