/*
 * Represents a loading placeholder row whose id, "shimmer" by default, is also its unique key, so
 * all loading items built with defaults share one key.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingChooseServiceLoadingItem(
    val id: String = "shimmer",
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() {
        return id
    }

    /**
     * Replaces decorations with a reference to the passed list.
     */
    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }
}
