package com.privovik.squire.data.features.search

import android.os.Parcelable
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.shops.Address
import kotlinx.parcelize.Parcelize

/**
 * One hit of the location search: a shop, a barber, an address or a brand, with the id the search
 * service gave it. Only the part that matches the type is set.
 */
@Parcelize
data class SearchResult(
    val sourceObjectId: String,
    val type: Type,
    val shopId: String?,
    val shopResult: ShopResult? = null,
    val barberResult: BarberResult? = null,
    val brandResult: BrandResult? = null,
    val address: Address? = null,
    /** The hit as the search service formatted it, with the matched part marked in HTML. */
    val text: String? = null,
) : Parcelable {
    @Parcelize
    data class ShopResult(val name: String, val photos: List<Photo> = emptyList(), val address: Address? = null) : Parcelable

    @Parcelize
    data class BarberResult(val name: String, val photos: List<Photo> = emptyList(), val shops: List<ShopInfo> = emptyList()) : Parcelable

    @Parcelize
    data class BrandResult(val name: String, val shops: List<ShopInfo> = emptyList()) : Parcelable

    @Parcelize
    data class ShopInfo(val id: String, val name: String) : Parcelable

    enum class Type { SHOP, BARBER, ADDRESS, BRAND }
}
