package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs
import toothpick.config.Module

/** Gives the screen's Deps the args the fragment was opened with. */
class BookingChooseTimeSelectionModule(fragment: BookingChooseTimeSelectionFragment) : Module() {
    init {
        bind(BookingChooseTimeSelectionArgs::class.java).toInstance(fragment.chooseTimeSelectionArgs)
    }
}
