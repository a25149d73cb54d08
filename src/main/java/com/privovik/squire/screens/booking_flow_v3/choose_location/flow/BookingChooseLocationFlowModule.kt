/*
 * Binds the fragment's arguments and the two listeners that the child screens report to.
 * fragment.args is read once, when this module is constructed, so it must already be set. Both
 * listeners come from the same provider class and differ only in its second argument.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import com.privovik.features.permissions.Permissions
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import toothpick.config.Module

class BookingChooseLocationFlowModule(fragment: BookingChooseLocationFlowFragment) :
    Module() {

    init {
        bind(BookingChooseLocationFlowArgs::class.java).toInstance(fragment.args)

        bind(BookingChooseLocation.ParentListener::class.java).toProviderInstance(
            BookingChooseLocationFlowViewModelProvider(
                fragment,
                0
            )
        )
        bind(Permissions.PermissionsListener::class.java).toProviderInstance(
            BookingChooseLocationFlowViewModelProvider(
                fragment,
                1
            )
        )
    }
}
