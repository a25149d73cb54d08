/*
 * Builds a state updater that replaces a booking's agreements with its stored agreements merged
 * with the approval result from the agreement prompts. Every other field of the booking info is
 * copied unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingAgreements
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1

internal class BookingFlowAgreementPromptsNewState(
    private val agreements: BookingAgreements,
    private val output: BookingAgreementPrompts.Output,
) : Function1<BookingInfo, BookingInfo> {
    override fun invoke(old: BookingInfo): BookingInfo {
        // The updater must be built from an ApproveResult output, because the cast throws a
        // ClassCastException for any other Output subtype when invoke runs.
        val result = (this.output as BookingAgreementPrompts.Output.ApproveResult).result
        // The stored agreements are the base, not old.agreements, so whatever agreements old held
        // are replaced.
        return old.copy(
            agreements = BookingAgreements.withPromptsStates(this.agreements, result),
        )
    }
}
