/*
 * Scope module that binds the fragment's unlockArgs instance, so code injected in that scope can
 * read the args.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import toothpick.config.Module

class BookingChooseBarberUnlockModule(fragment: BookingChooseBarberUnlockFragment) : Module() {

    init {
        bind(BookingChooseBarberUnlockArgs::class.java).toInstance(fragment.unlockArgs)
    }

}
