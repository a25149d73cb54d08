/*
 * Holds a main service row's name, description, duration, cost and checked state. Its uniqueKey
 * returns only the id, while data-class equality compares every constructor field, decorations
 * included.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingChooseServiceMainServiceItem(
    val id: String,
    val name: String,
    val description: String?,
    val duration: Text,
    val cost: Text,
    val isChecked: Boolean = false,
    override var decorations: List<Decoration>,
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String get() {
        return id
    }
}
