/*
 * Describes an add-ons title row whose unique key is its id; its decorations are a reassignable
 * property that defaults to an empty list.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class AddonsTitleItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() {
        return id
    }

}
