/*
 * Builds a shop-info row for the booking confirmation list from an InfoDisplayMode. At
 * construction it derives the title, the title's line limit and the alias line, so binding needs
 * no mode checks. The id serves as the unique key, and decorations can be swapped later.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.InfoDisplayMode
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingConfirmShopInfoListItem(
    val id: String,
    val infoDisplayMode: InfoDisplayMode,
    val photoUrl: String?,
    val photoPlaceholderBackground: Int,
    val addressMultiLines: String?,
    override var decorations: List<Decoration>
) : SquireUniqueListItem(),
    HasDecorations {

    /**
     * This when has no else branch, so it must cover every InfoDisplayMode case. A ShopName mode
     * with a null name yields an empty title.
     */
    val displayName: String = when (infoDisplayMode) {
        is InfoDisplayMode.BrandNameAndAlias -> infoDisplayMode.brandName
        is InfoDisplayMode.ShopAlias -> infoDisplayMode.shopAlias
        is InfoDisplayMode.ShopName -> infoDisplayMode.shopName.orEmpty()
    }

    /**
     * Only the brand-plus-alias mode caps the title at 1 line; the other modes allow 2.
     */
    val maxLines = when (infoDisplayMode) {
        is InfoDisplayMode.BrandNameAndAlias -> 1
        else -> 2
    }

    val alias: String? = when (infoDisplayMode) {
        is InfoDisplayMode.BrandNameAndAlias -> infoDisplayMode.alias
        else -> null
    }

    /**
     * True exactly when alias came from the mode, though that alias may itself be null.
     */
    val showAlias = when (infoDisplayMode) {
        is InfoDisplayMode.BrandNameAndAlias -> true
        else -> false
    }

    override val uniqueKey: String get() = id

    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }
}
