/*
 * Holds one appointment row's display data, keyed by its appointment id for list diffing.
 */
package com.privovik.squire.screens.appointment_list.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations
import java.time.LocalDate

data class BookingListItem(
    val bookingDay: LocalDate,
    val apptId: String,
    val bookingTitle: Text,
    val bookingText: Text,
    val avatarInitials: String?,
    val avatarUrl: String?,
    override var decorations: List<Decoration>,
) : SquireUniqueListItem(), HasDecorations {
    /**
     * Row identity follows apptId alone. Content equality comes from the data class and compares
     * every field, decorations included.
     */
    override val uniqueKey: String = apptId
}
