/*
 * Binds the fragment's OptionalArgs as one fixed instance, so anything injected in this screen's
 * scope receives the same arguments.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.common.utils.OptionalArgs
import toothpick.config.Module

internal class BookingChooseBarberSelectionModule(
    fragment: BookingChooseBarberSelectionFragment,
) : Module() {
    init {
        bind(OptionalArgs::class.java)
            .toInstance(
                fragment.chooseBarberSelectionArg,
            )
    }
}
