/*
 * Pairs a marker bitmap with its source: network, local, or a placeholder that also records
 * whether the shop has a network logo to load later.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.google.android.gms.maps.model.BitmapDescriptor

sealed class ShopMapLogo(open val bitmapDescriptor: BitmapDescriptor) {
    class NetworkMapLogo(override val bitmapDescriptor: BitmapDescriptor) : ShopMapLogo(bitmapDescriptor)
    class LocalMapLogo(override val bitmapDescriptor: BitmapDescriptor) : ShopMapLogo(bitmapDescriptor)
    class PlaceholderMapLogo(override val bitmapDescriptor: BitmapDescriptor, val shopHasNetworkLogo: Boolean) : ShopMapLogo(bitmapDescriptor)
}
