/*
 * Picks a shop's label: its alias when non-blank, otherwise the name, which may be null.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main.data

import com.privovik.squire.data.features.shops.Shop

fun Shop.toInfoDisplayMode(): InfoDisplayMode {
    val alias = this.alias
    return if (alias == null || alias.isBlank()) InfoDisplayMode.ShopName(name) else InfoDisplayMode.ShopAlias(alias)
}
