/*
 * Converts the app's LatLon into a Google Maps LatLng with the same latitude and longitude.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.data

import com.privovik.squire.data.features.common.LatLon
import com.google.android.gms.maps.model.LatLng

object BookingMapMapper {
    fun LatLon.toLatLng() = LatLng(latitude, longitude)
}
