/*
 * Wraps a shop with its map position as a clustering item with no title, snippet or z-index;
 * data-class equality includes focused, so the same shop focused and unfocused gives distinct
 * items.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.privovik.squire.data.features.shops.Shop
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class ShopMapItem(
    val posLatLng: LatLng,
    val shop: Shop,
    val focused: Boolean
) : ClusterItem {
    override fun getPosition(): LatLng = posLatLng
    override fun getTitle(): String? = null
    override fun getSnippet(): String? = null
    override fun getZIndex(): Float? = null
}
