package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import Xa.a_2
import Xa.c_2
import Xa.d_2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Cluster taps, item taps and marker taps are all treated as a map click at their position, so
 * nothing on the map can be selected.
 */
class InactiveListener(
    private val onMapClickListener: GoogleMap.OnMapClickListener
): d_2<ShopMapItem>, c_2<ShopMapItem>, GoogleMap.OnMarkerClickListener {

    override fun a(cluster: a_2<ShopMapItem>) {
        onMapClickListener.onMapClick(cluster.position)
    }

    override fun b(item: ShopMapItem) {
        onMapClickListener.onMapClick(item.posLatLng)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        onMapClickListener.onMapClick(marker.position)
        // Returning true consumes the tap, so the default marker info window and camera move do
        // not happen.
        return true
    }
}
