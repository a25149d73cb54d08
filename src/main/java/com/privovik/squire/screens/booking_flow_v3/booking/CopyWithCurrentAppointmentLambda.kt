/*
 * Applies a caller-supplied updater to the last appointment of a booking order selection and
 * returns a copy of the selection with rebuilt appointments info. When there is no appointments
 * info, or its list is empty, the updater runs on a fresh default appointment, so the result holds
 * at least one appointment.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import logging.BookingLogger

internal class CopyWithCurrentAppointmentLambda(
    private val updater: (BookingOrderSelection.ApptOrderSelection) -> BookingOrderSelection.ApptOrderSelection,
) : Lambda<BookingOrderSelection>(1), Function1<BookingOrderSelection, BookingOrderSelection> {
    override fun invoke(orderSelection: BookingOrderSelection): BookingOrderSelection {
        val info = orderSelection.apptsInfo
        // Only the last appointment is updated; a new one is created when there is none.
        val lastIndex = info?.apptsOrders?.lastIndex ?: 0
        val newInfo = if (info == null) {
            // The null case uses the ApptsInfo constructor, while the other two branches go
            // through ApptsInfo.of.
            BookingOrderSelection.ApptsInfo(listOf(updater(BookingOrderSelection.ApptOrderSelection())))
        } else {
            val orders = info.apptsOrders
            if (orders.isEmpty()) {
                BookingLogger.logger.log("apptsOrders was empty, adding new ApptOrderSelection...")
                BookingOrderSelection.ApptsInfo.of(listOf(updater(BookingOrderSelection.ApptOrderSelection())))
            } else {
                // mapIndexed keeps the size and order, and every entry before the last is passed
                // through as is.
                val updatedOrders = orders.mapIndexed { index, selection ->
                    val next = if (index == lastIndex) {
                        updater(selection)
                    } else {
                        selection
                    }
                    next
                }
                BookingOrderSelection.ApptsInfo.of(updatedOrders)
            }
        }
        // copy changes only apptsInfo and keeps every other field of orderSelection.
        return orderSelection.copy(apptsInfo = newInfo)
    }
}
