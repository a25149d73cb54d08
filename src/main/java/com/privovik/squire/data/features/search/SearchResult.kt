package com.privovik.squire.data.features.search

import com.privovik.squire.data.features.shops.Address

/**
 * One hit of the location search: a shop, a barber, an address or a brand, with the id the search
 * service gave it. Only the part that matches the type is set.
 */
data class SearchResult(
    val sourceObjectId: String,
    val type: Type,
    val shopId: String?,
    val shopResult: ShopResult? = null,
    val barberResult: BarberResult? = null,
    val brandResult: BrandResult? = null,
    val address: Address? = null,
) {
    data class ShopResult(val name: String)

    data class BarberResult(val name: String)

    data class BrandResult(val name: String)

    enum class Type { SHOP, BARBER, ADDRESS, BRAND }
}
