/*
 * Applies a predefined tip, matched by percentage, to every appointment whose final barber has the
 * given id. Each matched appointment gets the entry with that percentage from its own effective
 * tip info, and any custom tip is cleared. Appointments with other barbers are returned unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import kotlin.jvm.functions.Function1
import logging.BookingLogger

internal class BookingFlowTipSelectedPredefined(
    private val barberId: String,
    private val tip: Tip,
    private val info: TipInfo,
) : Function1<List<ApptOrderSelection>, List<ApptOrderSelection>> {
    override fun invoke(apptsOrders: List<ApptOrderSelection>): List<ApptOrderSelection> {
        return apptsOrders.map { selection ->
            if (selection.finalBarberInfo?.barberId == this.barberId) {
                // The tip must be Tip.Predefined, and the cast sits inside the branch, so it
                // throws only when at least one appointment matches the barber.
                val selectedTip = this.tip as Tip.Predefined
                val effectiveTipInfo = selection.effectiveTipInfo
                // Look up the matching predefined tip of this appointment by its percentage
                val actualSelectedTip =
                    effectiveTipInfo?.predefinedTips?.find { it.percentage == selectedTip.percentage }
                // A missing entry is only logged, whether there are no predefined tips or none
                // with that percentage. For example, a 20 percent tip against entries of 15 and 25
                // logs an error and still leaves selectedTip null on that appointment.
                if (actualSelectedTip == null) {
                    BookingLogger.error("Could not find a tip with percentage ${selectedTip.percentage} in ${effectiveTipInfo?.predefinedTips}")
                }
                // The stored info is the base for every matched appointment, while selectedTip
                // comes from that appointment's own list.
                selection.copy(
                    tipInfo = this.info.copy(customTip = null, selectedTip = actualSelectedTip),
                )
            } else {
                selection
            }
        }
    }
}
