/*
 * Binds the screen's optional arguments as an OptionalArgs instance in the dependency scope, for
 * classes injected through BookingChooseServiceFragment's getModules.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import toothpick.config.Module

class BookingChooseServiceModule constructor(
    chooseServiceArgs: OptionalArgs<BookingChooseServiceArgs>
) : Module() {
    init {
        bind(OptionalArgs::class.java).toInstance(chooseServiceArgs)
    }
}
