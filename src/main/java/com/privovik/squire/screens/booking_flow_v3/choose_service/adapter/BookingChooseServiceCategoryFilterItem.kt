/*
 * Carries the category filter row's currently selected category. Its id alone forms the unique
 * key, and its decorations default to an empty list but can be reassigned.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.widgets.SimpleTextItem

data class BookingChooseServiceCategoryFilterItem(
    val id: String,
    val selectedCategory: SimpleTextItem,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() {
        return id
    }
}
