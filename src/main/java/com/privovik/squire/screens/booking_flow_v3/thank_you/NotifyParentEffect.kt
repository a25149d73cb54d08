/*
 * Passes one output straight to the parent listener held in the dependencies.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

class NotifyParentEffect(private val output: BookingThankYou.Output) {

    suspend operator fun invoke(deps: BookingThankYou.Deps) {
        deps.parentListener.onOutput(output)
    }
}
