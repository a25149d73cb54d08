/*
 * Applies a custom tip to one chosen appointment order and clears the tip on other appointments
 * with the same final barber. Appointments with other barbers, or with no final barber, are left
 * unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import kotlin.jvm.functions.Function1

internal class BookingFlowTipSelectedCustom(
    private val selection: ApptOrderSelection,
    private val info: TipInfo,
    private val custom: Tip.Custom,
    private val barberId: String,
) : Function1<List<ApptOrderSelection>, List<ApptOrderSelection>> {
    override fun invoke(apptsOrders: List<ApptOrderSelection>): List<ApptOrderSelection> {
        return apptsOrders.map { selection ->
            when {
                // Matching uses equality with the stored selection. Because the first branch wins,
                // the chosen appointment gets the custom tip even though its barber id also
                // matches the next branch. If no element equals the stored selection, every
                // appointment of that barber is cleared. If two elements are equal to it, both
                // receive the custom tip.
                selection == this.selection -> selection.copy(
                    tipInfo = this.info.copy(customTip = this.custom, selectedTip = this.custom),
                )
                // Other appointments with the same barber have their tip cleared
                selection.finalBarberInfo?.barberId == this.barberId -> {
                    // Cleared appointments take the stored info as their base, not their own tip
                    // info.
                    selection.copy(
                        tipInfo = this.info.copy(customTip = null, selectedTip = null),
                    )
                }
                else -> selection
            }
        }
    }
}
