/*
 * Holds an immutable snapshot of one cart appointment, which CartAppointmentView.updateAppointment
 * reads to bind its card.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.view

import com.privovik.resources.Text
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo

data class CartApptUiModel(
    val barberInfo: SelectedBarberInfo?,
    val mainService: Service?,
    val mainServicePriceText: Text?,
    val addonServices: List<Service>,
    val subTotalPriceText: Text?,
    val timeInfo: BookingOrderSelection.SelectedTimeInfo?,
    val tipInformation: TipInfo?,
    val shouldDisplayTipsSelection: Boolean
) {
    /**
     * Computed once at construction using Text equality. When both texts are null this is false,
     * which hides the main price.
     */
    val subTotalDiffersFromMain: Boolean = subTotalPriceText != mainServicePriceText
}
