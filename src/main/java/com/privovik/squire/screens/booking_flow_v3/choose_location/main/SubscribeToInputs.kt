/*
 * Wraps every value from deps.inputs in Msg.Input, so external inputs enter the update loop as
 * messages.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun subscribeToInputs(
        deps: BookingChooseLocation.Deps
): Flow<BookingChooseLocation.Msg> {
    return deps.inputs.map {
        BookingChooseLocation.Msg.Input(it)
    }
}
