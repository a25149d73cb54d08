/*
 * Data for the thank-you row showing the barber with the main service and the prices; the barber
 * photo URL and initials may be null, and the key is the id.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class BookingThankYouBarberAndMainServiceListItem(
    val id: String,
    val barberPhotoUrl: String?,
    val barberName: Text,
    val barberInitials: String?,
    val totalPrice: Text,
    val serviceName: Text,
    val servicePrice: Text,
    override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey get() = id
}
