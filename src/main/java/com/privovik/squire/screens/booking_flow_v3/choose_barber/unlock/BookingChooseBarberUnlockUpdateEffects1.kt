/*
 * Returns the router from Deps, the same one that ScreenWasClosed passes to
 * NavigationEffects.Exit.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import navigation.Router

private object BookingChooseBarberUnlockUpdateEffects1 : Function1<BookingChooseBarberUnlock.Deps, Router> {
    override fun invoke(deps: BookingChooseBarberUnlock.Deps): Router {
        return deps.router
    }
}
