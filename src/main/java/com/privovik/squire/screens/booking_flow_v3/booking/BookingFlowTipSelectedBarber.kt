/*
 * Resets the tip of every appointment whose final barber matches the given barber id. Each matched
 * appointment gets the stored tip info with neither a custom nor a selected tip, and the others
 * are returned as they are.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import kotlin.jvm.functions.Function1

internal class BookingFlowTipSelectedBarber(
    private val barberId: String,
    private val info: TipInfo,
) : Function1<List<ApptOrderSelection>, List<ApptOrderSelection>> {
    override fun invoke(apptsOrders: List<ApptOrderSelection>): List<ApptOrderSelection> {
        return apptsOrders.map { selection ->
            if (selection.finalBarberInfo?.barberId == this.barberId) {
                // The stored info replaces the appointment's own tip info, so every matched
                // appointment ends up with the same base info.
                selection.copy(
                    tipInfo = this.info.copy(customTip = null, selectedTip = null),
                )
            } else {
                selection
            }
        }
    }
}
