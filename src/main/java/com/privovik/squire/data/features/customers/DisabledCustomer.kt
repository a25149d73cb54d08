/*
 * Pairs a customer with the time it was disabled, so both can travel in one parcel.
 */
package com.privovik.squire.data.features.customers

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisabledCustomer(
  val customer: Customer,
  val disabledAt: ZonedDateTime,
) : Parcelable
