/*
 * Registers the fragment's instagramInfoArgs as the instance Toothpick supplies for
 * BookingChooseBarberInstagramInfoArgs. The fragment adds this module through getModules.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import toothpick.config.Module

internal class BookingChooseBarberInstagramInfoModule(fragment: BookingChooseBarberInstagramInfoFragment) :
    Module() {
    init {
        bind(BookingChooseBarberInstagramInfoArgs::class.java).toInstance(fragment.instagramInfoArgs)
    }
}
