/*
 * Supplies the flow fragment's Toothpick bindings: the args read from the fragment's bundle, and a
 * ParentListener for the time selection that turns each of its outputs into a TimeSelectionOutput
 * message dispatched to the flow's view model.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time

import com.privovik.squire.screens.booking_flow_v3.choose_time.data.BookingChooseTimeFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import javax.inject.Provider
import toothpick.config.Module

class BookingChooseTimeFlowModule(fragment: BookingChooseTimeFlowFragment) : Module() {

    init {
        bind(BookingChooseTimeFlowArgs::class.java).toInstance(fragment.chooseTimeArgs)

        bind(BookingChooseTimeSelection.ParentListener::class.java).toProviderInstance(
            parentListenerProvider(fragment)
        )
    }

    // Forwards the time selection's output to the flow's view model as a message
    private fun parentListenerProvider(fragment: BookingChooseTimeFlowFragment) = Provider {
        // Each provider call builds a new listener, and that listener reads fragment.viewModel
        // only when an output arrives, not when it is built.
        BookingChooseTimeSelection.ParentListener { output ->
            fragment.viewModel.dispatch(
                BookingChooseTimeFlow.Msg.TimeSelectionOutput(
                    output
                )
            )
        }
    }
}
