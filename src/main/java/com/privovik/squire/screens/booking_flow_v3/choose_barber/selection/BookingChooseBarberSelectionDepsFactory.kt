/*
 * Builds BookingChooseBarberSelection.Deps for the Toothpick injector by pulling each constructor
 * argument out of the scope it receives. createInstance first resolves the target scope, which is
 * the incoming scope itself, then looks up every dependency by its class. The overlay router uses
 * the same Router class plus a name qualifier, so it resolves to a different binding than the
 * plain router. Every annotation query returns false, so Toothpick does not keep this Deps as a
 * singleton, mark it releasable or tie it to a particular scope.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.data.BookingChooseBarberSelectionArgs
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import toothpick.Factory
import toothpick.Scope

class `BookingChooseBarberSelection$Deps__Factory` : Factory<BookingChooseBarberSelection.Deps> {
    override fun createInstance(scope: Scope): BookingChooseBarberSelection.Deps {
        val linkedScope = getTargetScope(scope)
        // The unnamed Router lookup and the named overlay lookup must stay distinct; swapping the
        // qualifier would send overlay navigation through the main router.
        return BookingChooseBarberSelection.Deps(
            optionalArgs = linkedScope.getInstance(OptionalArgs::class.java) as OptionalArgs<BookingChooseBarberSelectionArgs>,
            router = linkedScope.getInstance(Router::class.java),
            overlayRouter = linkedScope.getInstance(Router::class.java, "com.privovik.squire.screens.booking_flow_v3.booking.BookingOverlay"),
            barbersRepository = linkedScope.getInstance(BarbersRepository::class.java),
            errorDelegate = linkedScope.getInstance(ErrorDelegate::class.java),
            alertInputs = linkedScope.getInstance(AlertShower.Inputs::class.java),
            parentListener = linkedScope.getInstance(BookingChooseBarberSelection.ParentListener::class.java),
            inputs = linkedScope.getInstance(BookingChooseBarberSelection.Inputs::class.java),
            toolbarInputs = linkedScope.getInstance(BookingFlow.ToolbarInputs::class.java),
            currentScreenInput = linkedScope.getInstance(CurrentScreenInput::class.java),
            deepLinkCartCreatedFlow = linkedScope.getInstance(BookingFlow.DeepLinkCartCreatedFlow::class.java),
        )
    }

    /**
     * Returning the incoming scope means lookups start from the scope that asked for Deps.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
