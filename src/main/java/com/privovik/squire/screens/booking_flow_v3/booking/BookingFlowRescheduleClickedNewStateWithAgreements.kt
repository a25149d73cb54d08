package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1

/**
 * Records prompt results on the current agreements without touching approveOrder or reschedule.
 */
internal class BookingFlowRescheduleClickedNewStateWithAgreements(
    private val results: List<BookingAgreementPrompts.Result>,
) : Function1<BookingInfo, BookingInfo> {
    override fun invoke(info: BookingInfo): BookingInfo {
        return info.copy(
            agreements = (info.agreements)
                ?.withPromptsStates(this.results),
        )
    }
}
