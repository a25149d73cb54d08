/*
 * Puts a consent config into a booking as fresh agreements, copying every other BookingInfo field
 * as it was.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.consent.ConsentConfig
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingAgreements
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo

import kotlin.jvm.functions.Function1

internal class BookingFlowHandleConsentConfigResult(
    val consentConfig: ConsentConfig
) : Function1<BookingInfo, BookingInfo> {

    /**
     * The second BookingAgreements argument is always null, so any earlier value there is dropped
     * when a config arrives.
     */
    override fun invoke(info: BookingInfo) = info.copy(
        agreements = BookingAgreements(
            config = consentConfig,
            null
        )
    )
}
