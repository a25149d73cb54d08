/*
 * Wraps each value the screen's inputs flow emits in a HandleInput message; the mapping is lazy
 * and runs only while the returned flow is collected.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SubscribeToInputsEffect {

    operator fun invoke(deps: BookingThankYou.Deps): Flow<BookingThankYou.Msg> {
        return deps.inputs.map { BookingThankYou.Msg.HandleInput(it) }
    }
}
