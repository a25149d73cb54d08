/*
 * Defines notification kinds as a sealed parcelable hierarchy whose only subtype covers
 * appointment reviews.
 */
package com.privovik.squire.data.features.customers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Notification(id: String) : Parcelable {
  /**
   * The base class takes id as a plain constructor parameter, so only this subclass exposes it as
   * a property.
   */
  @Parcelize
  data class AppointmentReviews(
    val id: String,
    val appointmentId: String,
  ): Notification(id)
}
