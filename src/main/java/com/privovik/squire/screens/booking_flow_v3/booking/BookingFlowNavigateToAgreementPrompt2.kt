/*
 * Returns the agreementPrompt field of the flow's Deps, widened to Any?.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

internal object BookingFlowNavigateToAgreementPrompt2 : Function1<BookingFlow.Deps, Any?> {
    override fun invoke(bookingFlow: BookingFlow.Deps): Any? {
        return bookingFlow.agreementPrompt
    }
}
