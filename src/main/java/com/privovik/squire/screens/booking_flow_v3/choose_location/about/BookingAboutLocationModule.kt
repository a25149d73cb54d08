package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import com.privovik.squire.screens.booking_flow_v3.choose_location.about.data.BookingAboutLocationArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import toothpick.config.Module

class BookingAboutLocationModule(
    fragment: BookingAboutLocationFragment
) : Module() {

    init {
        // Binds the arguments that the fragment holds at the moment the module is built.
        bind(BookingAboutLocationArgs::class.java).toInstance(fragment.aboutLocationArgs)
        // Map output listeners are served by a provider that is built from this fragment.
        bind(BookingMap.ParentListener::class.java)
            .toProviderInstance(BookingAboutLocationViewModelProvider(fragment))
    }
}
