/*
 * Produces the booking info for a go-forward step. It sets approveOrder to true and, when the
 * booking already has agreements, applies the given prompt states to them.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingAgreements
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1

internal class BookingFlowGoForwardClicked(
    private val results: List<AgreementPromptState>,
) : Function1<BookingInfo, BookingInfo> {
    override fun invoke(info: BookingInfo): BookingInfo {
        // A null agreements value skips the let block and stays null, so the results alone never
        // create agreements.
        return info.copy(
            approveOrder = true,
            agreements = info.agreements?.let { BookingAgreements.withPromptsStates(it, this.results) },
        )
    }
}
