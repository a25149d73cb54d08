/*
 * Holds display data for a grouped booking row in the secondary style. It carries the booking
 * summary, count and shop texts, shop initials, an optional logo URL and an optional time text.
 */
package com.privovik.squire.screens.home.appointments.data

import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class HomeAppointmentsSecondaryGroupApptListItem(
    val id: String,
    val customerBooking: CustomerBookingSummary.CustomerBooking,
    val appointmentsCountText: Text,
    val atShopNameText: Text,
    val shopAliasOrNameInitials: String,
    val shopLogoUrl: String?,
    val appointmentTime: Text?,
    override var decorations: List<Decoration> = listOf()
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key is taken from id.
     */
    override val uniqueKey: String = id
}
