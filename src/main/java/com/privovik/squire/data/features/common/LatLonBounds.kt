package com.privovik.squire.data.features.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A box given by two opposite corners; nothing here checks that southwest lies below and left of
 * northeast.
 */
@Parcelize
data class LatLonBounds(
    val southwest: LatLon,
    val northeast: LatLon
) : Parcelable
