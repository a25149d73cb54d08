/*
 * Builds BookingChooseBarberUnlock.Deps for Toothpick by fetching each of its six constructor
 * arguments from the scope it is asked in. Because getTargetScope returns that same scope and
 * every annotation flag is false, Toothpick treats the binding as unscoped and not singleton. As a
 * result, each request builds a fresh Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import toothpick.Factory
import toothpick.Scope

class BookingChooseBarberUnlockDepsFactory : Factory<BookingChooseBarberUnlock.Deps> {

    override fun createInstance(scope: Scope): BookingChooseBarberUnlock.Deps =
        getTargetScope(scope).run {
            // The arguments are passed by position, so their order must match the Deps
            // constructor.
            BookingChooseBarberUnlock.Deps(
                getInstance(Router::class.java),
                getInstance(BookingChooseBarberUnlockArgs::class.java),
                getInstance(BarbersRepository::class.java),
                getInstance(ErrorDelegate::class.java),
                getInstance(AlertShower.Inputs::class.java),
                getInstance(BookingChooseBarberUnlock.ParentListener::class.java)
            )
        }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
