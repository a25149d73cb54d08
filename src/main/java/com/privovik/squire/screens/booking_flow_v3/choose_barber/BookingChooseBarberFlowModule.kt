/*
 * Binds the fragment's args and its view model, as listener for both child flows, into the scope
 * that Deps and the children resolve from.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber

import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock
import toothpick.config.Module

class BookingChooseBarberFlowModule(fragment: BookingChooseBarberFlowFragment) : Module() {
    init {
        //region Installs
        //region Bindings
        bind(OptionalArgs::class.java).toInstance(fragment.chooseBarberArg)
        // The lambda reads fragment.viewModel only when the binding is resolved, not while this
        // module is built.
        bind(BookingChooseBarberUnlock.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(BookingChooseBarberSelection.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        //endregion
        //endregion
    }
}
