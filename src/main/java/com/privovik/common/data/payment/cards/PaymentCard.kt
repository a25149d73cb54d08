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
   * The card brands; code is the brand name as the card processor writes it, value the display
   * name the server's card details use.
   */
  enum class Brand(val code: String, val value: String) {
    VISA("visa", "Visa"),
    MASTER_CARD("mastercard", "MasterCard"),
    AMEX("amex", "Amex"),
    AMERICAN_EXPRESS("american_express", "American Express"),
    DISCOVER("discover", "Discover"),
    UNION_PAY("unionpay", "UnionPay"),
    JCB("jcb", "Jcb"),
    DINERS_CLUB("diners", "Diners Club"),
    UNKNOWN("unknown", "Unknown")
  }
}
