/*
 * Clears the chosen shop from a booking order selection and returns a copy in which every other
 * field is unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleBarberFlowOutputNewStateLambda : Lambda<BookingOrderSelection>(1), Function1<BookingOrderSelection, BookingOrderSelection> {
    override fun invoke(selection: BookingOrderSelection): BookingOrderSelection {
        // Only shop becomes null; the appointments info and other fields are carried over by copy.
        return selection.copy(shop = null)
    }

    companion object {
        /**
         * The class has no state, so this single instance is shared.
         */
        val INSTANCE: HandleBarberFlowOutputNewStateLambda = HandleBarberFlowOutputNewStateLambda()
    }
}
