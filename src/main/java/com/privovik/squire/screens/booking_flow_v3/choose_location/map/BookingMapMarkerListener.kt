/*
 * Turns touches on the booking map into fragment messages or camera moves. A tap on a single shop
 * marker, or a shop item, dispatches FocusOnShop for that item's shop. A tap on a cluster from the
 * Google Maps cluster manager is wrapped in a ClusterItem adapter, so both cluster paths share one
 * zoom routine. A plain map tap dispatches OnMapClicked with the snapshot container's rectangle in
 * window coordinates.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import map.cluster.ClusterItem
import map.cluster.ClusterItemListener
import map.cluster.ShopMapItemListener
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.MapBounds
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

class BookingMapMarkerListener(
    private val fragment: BookingMapFragment
) : ShopMapItemListener, ClusterItemListener, GoogleMap.OnMapClickListener,
    ClusterManager.OnClusterItemClickListener<ShopMapItem>, ClusterManager.OnClusterClickListener<ShopMapItem> {
    override fun onShopItemSelected(item: ShopMapItem) {
        fragment.dispatch(BookingMap.Msg.FocusOnShop(item.shop))
    }

    /**
     * Returning true marks the click as consumed, so the library skips its default marker click
     * handling.
     */
    override fun onClusterItemClick(item: ShopMapItem): Boolean = true.also { onShopItemSelected(item) }

    override fun onClusterClick(cluster: Cluster<ShopMapItem>): Boolean = true.also {
        onClusterClick(object : ClusterItem {
            override fun getPosition() = cluster.position
            override fun getItems() = cluster.items
            override fun getSize() = cluster.size
        })
    }

    /**
     * Zooms two levels closer, centred on the cluster; for example, a cluster tapped at zoom 10
     * animates to zoom 12. If googleMap is null, nothing moves.
     */
    override fun onClusterClick(clusterItem: ClusterItem) {
        // Cluster click listener
        fragment.googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                clusterItem.position,
                fragment.googleMap!!.cameraPosition.zoom + 2f
            )
        )
    }

    override fun onMapClick(latLng: LatLng) {
        val location = IntArray(2)
        // getLocationInWindow fills location with the view's left and top in window pixels, and
        // adding width and height gives right and bottom; for example, (0, 200) with a 1080×600
        // view gives bounds 0, 200, 1080, 800.
        fragment.binding.onMapSnapshotContainerLayout.getLocationInWindow(location)

        fragment.dispatch(
            BookingMap.Msg.OnMapClicked(
                mapBoundsInWindow = MapBounds(
                    left = location[0],
                    top = location[1],
                    right = location[0] + fragment.binding.onMapSnapshotContainerLayout.width,
                    bottom = location[1] + fragment.binding.onMapSnapshotContainerLayout.height
                )
            )
        )
    }
}
