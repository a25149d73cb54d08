/*
 * Parcelable arguments for the time-selection screen: the shop, one ApptInfo per appointment
 * pairing a barber with its services, and two mode flags.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data

import android.os.Parcelable
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingChooseTimeSelectionArgs(
  val shop: Shop,
  val apptsInfo: List<ApptInfo>,
  val showNextAvailableTimeAtStart: Boolean,
  val isReschedulingMode: Boolean) : Parcelable
{


  // Derived from apptsInfo at construction and left out of the parcel, so it is recomputed after
  // unparcelling. It is true only for exactly one entry, and an empty list gives false.
  @IgnoredOnParcel
  val isSingleAppt: Boolean = apptsInfo.size == 1


  @Parcelize
  data class ApptInfo(
    val barberInfo: SelectedBarberInfo,
    val services: List<Service>) : Parcelable
}
