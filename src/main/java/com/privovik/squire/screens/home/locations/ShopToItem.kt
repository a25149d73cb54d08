package com.privovik.squire.screens.home.locations

import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.home.locations.data.HomeLocationShopListItem

/**
 * The home card of this shop: its name and address, its first photo, and in [localMode] its
 * distance from the customer.
 */
fun Shop.toItem(shopsCount: Int?, localMode: Boolean): HomeLocationShopListItem = HomeLocationShopListItem(
    id = id,
    shop = this,
    infoDisplayMode = HomeLocationShopListItem.InfoDisplayMode.ShopNameAndAddress(name, address.streetAndCity),
    actionButtonText = Text.ResText(R.string.sq_home_locations_book_button_text),
    photoUrl = photos.firstOrNull()?.url,
    photoPlaceholderText = name.take(1),
    photoPlaceholderBackground = 0,
    distanceText = distance?.let { Text.PlainText("%.1f".format(it)) },
    showDistanceView = localMode && distance != null,
    logoInfo = HomeLocationShopListItem.LocalLogo(0, 0),
    decorations = emptyList(),
)
