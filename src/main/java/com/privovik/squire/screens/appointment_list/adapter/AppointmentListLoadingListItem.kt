/*
 * Marks a loading placeholder row in the appointment list; it carries only decorations.
 */
package com.privovik.squire.screens.appointment_list.adapter

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class AppointmentListLoadingListItem(
    override var decorations: List<Decoration>,
) : SquireListItem, HasDecorations {

    override fun isSameItem(item: SquireListItem): Boolean =
        item is AppointmentListLoadingListItem

    /**
     * With no equals override here, == compares references, so a new instance always counts as
     * changed content.
     */
    override fun isContentSame(item: SquireListItem): Boolean =
        this == item
}
