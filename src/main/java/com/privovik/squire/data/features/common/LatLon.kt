package com.privovik.squire.data.features.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Plain degree pair; the shown code does not check ranges.
 */
@Parcelize
data class LatLon(
    val latitude: Double,
    val longitude: Double
) : Parcelable
