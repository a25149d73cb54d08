/*
 * Holds one selectable service row. Its uniqueKey is only the id, but data-class equality also
 * compares isChecked, the update flag and the decorations, so two unequal versions can share one
 * key.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingChooseServiceAvailableServiceItem(
    val id: String,
    val name: String,
    val description: String?,
    val duration: Text,
    val cost: Text,
    val isChecked: Boolean = false,
    val shouldUpdateServiceWidgetsStates: Boolean = false,
    override var decorations: List<Decoration>,
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey: String get() {
        return id
    }

    /**
     * Stores the given ArrayList itself, not a copy.
     */
    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }
}
