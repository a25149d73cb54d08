/*
 * Toothpick factory that builds BookingChooseService.Dependencies by fetching each constructor
 * argument from the scope passed in. Because every annotation flag below returns false, Toothpick
 * does not treat the result as a singleton, so each request builds a new Dependencies.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import toothpick.Factory
import toothpick.Scope

/**
 * Builds the step's Dependencies from the scope that asks; the args are bound by their raw
 * OptionalArgs class ([BookingChooseServiceModule]).
 */
class `BookingChooseService$Dependencies__Factory` : Factory<BookingChooseService.Dependencies> {
    /**
     * A class literal carries no type argument, so the raw OptionalArgs binding is cast to
     * OptionalArgs<BookingChooseServiceArgs>. The cast is unchecked at this point.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createInstance(scope: Scope): BookingChooseService.Dependencies {
        // All lookups go through the scope returned here, which is the requesting scope itself.
        // Toothpick also searches that scope's parents.
        val s = getTargetScope(scope)
        return BookingChooseService.Dependencies(
            args = s.getInstance(OptionalArgs::class.java) as OptionalArgs<BookingChooseServiceArgs>,
            servicesRepository = s.getInstance(ServicesRepository::class.java),
            parentListener = s.getInstance(BookingChooseService.ParentListener::class.java),
            toolbarInputs = s.getInstance(BookingFlow.ToolbarInputs::class.java),
            currentScreenInput = s.getInstance(CurrentScreenInput::class.java),
            deepLinkCartCreatedFlow = s.getInstance(BookingFlow.DeepLinkCartCreatedFlow::class.java),
        )
    }

    /**
     * The factory has no scope annotation, so it searches for no ancestor scope and builds in the
     * caller's scope.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
