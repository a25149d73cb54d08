/*
 * Holds the display data for one location row. It derives a name, an alias and an info type from
 * the InfoDisplayMode, so the row's binding code reads plain fields instead of matching on the
 * mode.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.resources.Text
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.InfoDisplayMode
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingChooseLocationListItem(
    val id: String,
    val selected: Boolean,
    val infoDisplayMode: InfoDisplayMode,
    val photoUrl: String?,
    val photoPlaceholderBackground: Int,
    val distanceText: Text?,
    val showDistanceView: Boolean,
    val addressMultiLines: String?,
    override var decorations: List<Decoration>
) : SquireUniqueListItem(), HasDecorations {
    /**
     * These values are declared in the body, so they are not part of the data class equals; copy
     * recomputes them from infoDisplayMode.
     */
    val name: String? = when (infoDisplayMode) {
        is InfoDisplayMode.BrandNameAndAlias -> infoDisplayMode.brandName
        is InfoDisplayMode.ShopAlias -> infoDisplayMode.shopAlias
        is InfoDisplayMode.ShopName -> infoDisplayMode.shopName
    }
    /**
     * Gives 1 for BrandNameAndAlias and 2 for either other variant, so a ShopAlias mode yields 2.
     */
    val infoType: Int =
        if (infoDisplayMode is InfoDisplayMode.BrandNameAndAlias) 1
        else 2

    val alias: String? =
        if (infoDisplayMode is InfoDisplayMode.BrandNameAndAlias) infoDisplayMode.alias else null

    val hasBrandNameAndAlias: Boolean = infoDisplayMode is InfoDisplayMode.BrandNameAndAlias
    /**
     * The key is the id alone, so selected and decorations never change it.
     */
    override val uniqueKey: String get() = id
}
