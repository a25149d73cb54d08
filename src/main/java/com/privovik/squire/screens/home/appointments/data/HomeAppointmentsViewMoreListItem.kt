/*
 * Holds the upcoming-appointments text for a view-more row, with optional list decorations.
 */
package com.privovik.squire.screens.home.appointments.data

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class HomeAppointmentsViewMoreListItem(
    val id: String,
    val upcomingAppointmentsText: Text,
    override var decorations: List<Decoration> = listOf()
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key is the id, so duplicate ids give duplicate keys.
     */
    override val uniqueKey: String = id
}
