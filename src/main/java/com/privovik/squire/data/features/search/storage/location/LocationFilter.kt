/*
 * Describes the chosen search location, a recent search and/or coordinates, as a Parcelable value.
 */
package com.privovik.squire.data.features.search.storage.location

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.storage.RecentSearch
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationFilter(
        val search: RecentSearch? = null,
        val coordinates: LatLon? = null,
        val isNearBy: Boolean? = null
) : Parcelable {

    /**
     * True only when coordinates exist and isNearBy is exactly true; null counts as false.
     */
    val nearby: Boolean = coordinates != null && isNearBy == true

    fun isEmpty(): Boolean = search == null && coordinates == null
}
