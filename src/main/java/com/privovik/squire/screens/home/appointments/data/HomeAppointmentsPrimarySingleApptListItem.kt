/*
 * Holds display-ready data for one booked appointment row. It carries the appointment, prepared
 * action and barber label texts, the shop name, an optional shop photo and optional barber
 * details.
 */
package com.privovik.squire.screens.home.appointments.data

import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class HomeAppointmentsPrimarySingleApptListItem(
    val id: String,
    val appointment: Appointment.Booked,
    val actionButtonText: Text,
    // todo make it Text
    val shopName: String,
    val barberNameLabelText: Text,
    val barberInfo: BarberInfo?,
    val shopPhotoUrl: String?,
    val photoPlaceholderText: String?,
    override var decorations: List<Decoration> = listOf()
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key is the id, so items built with the same id collide on key regardless of content.
     */
    override val uniqueKey: String = id

    /**
     * Nullable at item level, so a row can lack barber details entirely, or have initials with no
     * photo URL.
     */
    data class BarberInfo(
        val barberInitials: String,
        val barberPhotoUrl: String?,
    )
}
