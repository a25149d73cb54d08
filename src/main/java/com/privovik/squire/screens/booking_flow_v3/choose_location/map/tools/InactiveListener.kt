/*
 * Sends taps on clusters, single cluster items and any other markers to one map-click listener
 * with the tapped position, so they act like taps on the bare map. Each handler returns true,
 * which consumes the click and suppresses the default marker and cluster handling.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class InactiveListener(
    private val onMapClickListener: GoogleMap.OnMapClickListener
): ClusterManager.OnClusterItemClickListener<ShopMapItem>, ClusterManager.OnClusterClickListener<ShopMapItem>, GoogleMap.OnMarkerClickListener {

    override fun onClusterClick(cluster: Cluster<ShopMapItem>): Boolean {
        onMapClickListener.onMapClick(cluster.position)
        return true
    }

    override fun onClusterItemClick(item: ShopMapItem): Boolean {
        onMapClickListener.onMapClick(item.posLatLng)
        return true
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        onMapClickListener.onMapClick(marker.position)
        return true
    }
}
