/*
 * Models an appointment review entry as a sealed, parcelable type whose variants all share one
 * ApptInfo: the appointment id, barber, shop, date-time and the review's rating, text and
 * text-visibility state. Regular wraps only that info, while FromNotification also keeps the id of
 * the notification that produced it.
 */
package com.privovik.squire.screens.appt_reviews.main.data

import android.os.Parcelable
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.shops.Shop
import kotlinx.parcelize.Parcelize

sealed class ApptReviewInfo: Parcelable {
    abstract val apptInfo: ApptInfo

    @Parcelize
    data class ApptInfo(
        val apptId: String,
        val barber: Appointment.Barber,
        val shop: Shop,
        val dateTime: ShopDateTime,
        val currentRating: Int? = null,
        val textReview: String? = null,
        val showTextReview: Boolean = false,
    ): Parcelable

    @Parcelize
    class Regular(override val apptInfo: ApptInfo): ApptReviewInfo() {

        /**
         * Equality and hash code depend only on apptInfo, so two Regular wrappers around equal
         * ApptInfo values are interchangeable, matching data-class behaviour.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Regular) return false

            if (apptInfo != other.apptInfo) return false

            return true
        }

        override fun hashCode(): Int {
            return apptInfo.hashCode()
        }

        override fun toString(): String {
            return "Regular(apptInfo=$apptInfo)"
        }
    }

    @Parcelize
    data class FromNotification(override val apptInfo: ApptInfo, val notificationId: String): ApptReviewInfo()
}
