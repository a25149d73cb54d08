package com.privovik.alerts.data

import android.os.Parcelable
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

/**
 * One in-app alert on screen: its message, what it tells, and how long it stays.
 *
 * @param id tells alerts with the same message apart
 */
@Parcelize
data class Alert(
    val id: String,
    val message: Text,
    val type: AlertType,
    val durationInMillis: Long
) : Parcelable
