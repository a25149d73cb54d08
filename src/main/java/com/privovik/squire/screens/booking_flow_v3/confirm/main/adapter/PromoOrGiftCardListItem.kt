/*
 * Describes a list row for a promo or gift card whose unique key is its id, with replaceable
 * decorations.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.DeletableItem
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class PromoOrGiftCardListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    val left: Text,
    val right: Text
) : SquireUniqueListItem(), HasDecorations, DeletableItem {
    override val uniqueKey: String
        get() = id

    /**
     * Hardcoded true, so SwipeToDeleteDiscountTouchHelper enables left swipes for every row of
     * this type.
     */
    override val isDeletable: Boolean
        get() = true
}
