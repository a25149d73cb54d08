/*
 * Predicate that matches a map item whose shop id equals the focused shop's id; with no focused
 * shop it compares against null.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem
import kotlin.jvm.functions.Function1

internal class BookingMapFragmentUpdateNewlyFocusedMarker(private val state: BookingMap.State) : Function1<ShopMapItem, Boolean> {
  override fun invoke(shopItem: ShopMapItem): Boolean {
    return shopItem.shop.id == state.focusedShop?.id
  }
}
