/*
 * Label variants for a shop; Shop.toInfoDisplayMode only yields ShopName or ShopAlias.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main.data

sealed class InfoDisplayMode {
    data class ShopName(val shopName: String?) : InfoDisplayMode()
    data class ShopAlias(val shopAlias: String) : InfoDisplayMode()
    data class BrandNameAndAlias(val brandName: String, val alias: String) : InfoDisplayMode()
}
