/*
 * Builds the booking service-selection screen's starting state from the dependencies' args. When
 * args are present, it starts with their preselected services and a load effect that carries the
 * requested delay. Otherwise, it waits on the deep-link cart-created flow. On restore it re-issues
 * the matching effect, and BookingChooseService.Logic.update handles every message.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.OptionalArgs
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.State
import javax.inject.Inject

class BookingChooseServiceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    dependencies: BookingChooseService.Dependencies
) : EffektViewModel<State, Msg, BookingChooseService.Dependencies>(
    init = dependencies.run {
        when (val args = dependencies.args) {
            is OptionalArgs.Content -> {
                val serviceArgs = args.args
                // The preselected services are copied into state at once, so they are set before
                // the load effect runs.
                State(
                    args = args,
                    selectedServices = serviceArgs.selectedServices,
                ).withEffect(Effects.LoadServices(serviceArgs, serviceArgs.delayBeforeFetchingServices))
            }
            is OptionalArgs.WaitingForArgs -> {
                State(
                    args = args,
                ).withEffect(Effects.ListenForDeepLinkCartCreatedFlow)
            }
        }
    },
    restore = {
        // Re-issues the effect that provides the services for the current args.
        Upd(
            it,
            if (it.args is OptionalArgs.Content) {
                // A zero delay makes a restored screen load right away instead of repeating the
                // first-start delay.
                setOf(Effects.LoadServices(it.args.args, 0))
            } else {
                setOf(Effects.ListenForDeepLinkCartCreatedFlow)
            }
        )
    },
    update = BookingChooseService.Logic::update,
    deps = dependencies,
    savedStateHandle = savedStateHandle
) {
    override fun cancelRuntimeScope() {
        // The base cancellation runs first, so OnViewCreated is dispatched only after the runtime
        // scope is reset.
        super.cancelRuntimeScope()
        // Re-sends the toolbar title and the current screen.
        dispatch(Msg.OnViewCreated)
    }
}
