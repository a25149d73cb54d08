/*
 * Parcelable card summary holding only the brand and last four digits.
 */
package com.privovik.common.data.payment.cards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentCardMinimizedInfo(
  val brand: PaymentCard.Brand,
  val last4: String
) : Parcelable
