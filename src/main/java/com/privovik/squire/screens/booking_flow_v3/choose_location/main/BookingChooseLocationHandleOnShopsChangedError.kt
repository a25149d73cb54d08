/*
 * Handles a failed shop load by storing the throwable in shopsLceMessage, with no effects.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.mvu.v2.Upd

internal class BookingChooseLocationHandleOnShopsChangedError(
        private val state: BookingChooseLocation.State
) : (Throwable) -> Upd<BookingChooseLocation.State, BookingChooseLocation.Msg, BookingChooseLocation.Deps> {

    override fun invoke(error: Throwable): Upd<BookingChooseLocation.State, BookingChooseLocation.Msg, BookingChooseLocation.Deps> {
        // Existing shops are kept. A later successful OnShopsChanged resets shopsLceMessage to
        // null.
        return Upd(
                state.copy(
                        shopsLceMessage = error
                ),
                emptySet()
        )
    }
}
