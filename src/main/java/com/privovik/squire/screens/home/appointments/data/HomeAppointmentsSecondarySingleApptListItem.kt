/*
 * Holds display data for a booked appointment row in the secondary style. It carries the
 * appointment, shop name, barber label, optional barber details and an optional time text.
 */
package com.privovik.squire.screens.home.appointments.data

import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class HomeAppointmentsSecondarySingleApptListItem(
    val id: String,
    val appointment: Appointment.Booked,
    val shopName: String,
    val barberNameLabelText: Text,
    val barberInfo: BarberInfo?,
    val appointmentTime: Text?,
    override var decorations: List<Decoration> = listOf()
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String = id

    /**
     * Same shape as the primary item's barber type but a separate class, so values must be
     * converted to pass between the two.
     */
    data class BarberInfo(
        val barberInitials: String,
        val barberPhotoUrl: String?,
    )
}
