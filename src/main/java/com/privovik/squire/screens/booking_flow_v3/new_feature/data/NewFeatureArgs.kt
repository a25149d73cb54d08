package com.privovik.squire.screens.booking_flow_v3.new_feature.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which feature the modal announces. */
@Parcelize
data class NewFeatureArgs(val type: NewFeatureType) : Parcelable

/** The features announced with a modal, one at a time. */
enum class NewFeatureType { GroupAppointment }
