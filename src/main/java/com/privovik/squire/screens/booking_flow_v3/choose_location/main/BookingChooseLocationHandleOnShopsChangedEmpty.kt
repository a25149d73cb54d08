/*
 * Handles an empty shop-list result by leaving state untouched and issuing no effects, so the
 * previous shops and message stay as they were.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.shops.Shop

    internal class BookingChooseLocationHandleOnShopsChangedEmpty(
            private val state: BookingChooseLocation.State
    ) : (List<Shop>) -> Upd<BookingChooseLocation.State, BookingChooseLocation.Msg, BookingChooseLocation.Deps> {

        override fun invoke(
                shops: List<Shop>
        ): Upd<BookingChooseLocation.State, BookingChooseLocation.Msg, BookingChooseLocation.Deps> {
            return Upd(state, emptySet())
        }
    }
