/*
 * Holds display-ready data for one grouped booking row. It carries the booking summary with
 * prepared count, action and shop texts, shop initials and optional photo, logo and placeholder
 * values.
 */
package com.privovik.squire.screens.home.appointments.data

import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class HomeAppointmentsPrimaryGroupApptListItem(
    val id: String,
    val customerBooking: CustomerBookingSummary.CustomerBooking,
    val actionButtonText: Text,
    val appointmentsCountText: Text,
    val atShopNameText: Text,
    val shopAliasOrNameInitials: String,
    val shopPhotoUrl: String?,
    val shopLogoUrl: String?,
    val photoPlaceholderText: String?,
    override var decorations: List<Decoration> = listOf()
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key comes straight from id, so two items with equal ids share a key even when their
     * other fields differ.
     */
    override val uniqueKey: String = id
}
