/*
 * Holds the review entries handed to the appointment reviews screen and builds a
 * notification-sourced entry from a booked appointment.
 */
package com.privovik.squire.screens.appt_reviews.main.data

import android.os.Parcelable
import com.privovik.squire.data.features.appointments.Appointment
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApptReviewsArgs(val apptReviewInfo: List<ApptReviewInfo>): Parcelable

fun createFromNotification(booked: Appointment.Booked, notificationId: String): ApptReviewInfo.FromNotification {
    // Throws a NullPointerException when the booking has no barber.
    val barber = booked.barber!!
    // Rating and text review start as null and showTextReview as false through the ApptInfo
    // defaults.
    val apptInfo = ApptReviewInfo.ApptInfo(
        apptId = booked.id,
        barber = barber,
        shop = booked.shop,
        dateTime = booked.dateTime
    )

    return ApptReviewInfo.FromNotification(apptInfo, notificationId)
}
