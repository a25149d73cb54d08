/*
 * Toothpick module that builds the booking flow's dependency scope from its host fragment. It
 * binds the fragment's BookingFlowArgs, then each child screen's parent listener and the
 * permissions listener to a FragmentViewModelProvider, so each of those interfaces resolves to the
 * fragment's BookingFlowViewModel when injected. The other bindings are input holders, each
 * created once when the module is built. Every injection from this scope therefore receives that
 * same object, which lets the screens and the flow exchange data through it.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.features.permissions.Permissions
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowingInput
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeature
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import toothpick.config.Module

class BookingFlowModule(
    fragment: BookingFlowFragment
) : Module() {
    init {
        // The args are read when the module is constructed, during getModules, so the fragment's
        // arguments must already hold them. Binding an instance means they are read only once.
        bind(BookingFlowArgs::class.java).toInstance(fragment.bookingFlowArgs)
        // A provider defers the view model lookup until a listener is actually injected, instead
        // of touching it while the module is being built. The index does not change the result:
        // every index, including ones outside 0 to 12, returns the fragment's view model.
        bind(BookingChooseLocationFlow.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    0
                )
            )
        bind(BookingChooseBarberFlow.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    7
                )
            )
        bind(BookingChooseService.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    8
                )
            )
        bind(BookingChooseTimeFlow.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    9
                )
            )
        bind(BookingAgreementPrompts.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    10
                )
            )
        bind(BookingConfirmFlow.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    11
                )
            )
        bind(BookingProcessing.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    12
                )
            )
        // The cart bottom sheet, hosted as a nested fragment, reports to the same flow view model
        // as the screens in the navigator container.
        bind(BookingCart.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    1
                )
            )
        bind(BookingThankYou.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    2
                )
            )
        bind(BookingAboutLocation.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    3
                )
            )
        // The map binds its GlobalParentListener type rather than a ParentListener like the other
        // screens; it still resolves to the flow view model.
        bind(BookingMap.GlobalParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    4
                )
            )
        // The permissions listener injected anywhere in this scope is the flow view model as well.
        bind(Permissions.PermissionsListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    5
                )
            )
        bind(NewFeature.ParentListener::class.java)
            .toProviderInstance(
                FragmentViewModelProvider(
                    fragment,
                    6
                )
            )

        // ToolbarInputs and DeepLinkCartCreatedFlow are created here, once per module, and shared
        // by everything injected from this scope. A new module built by a later getModules call
        // creates fresh ones.
        bind(BookingFlow.ToolbarInputs::class.java).toInstance(BookingFlow.ToolbarInputs())
        bind(BookingFlow.DeepLinkCartCreatedFlow::class.java).toInstance(BookingFlow.DeepLinkCartCreatedFlow())
        bind(BookingCart.Inputs::class.java).toInstance(BookingCart.Inputs())
        bind(BookingChooseTimeSelection.Inputs::class.java).toInstance(BookingChooseTimeSelection.Inputs())
        // CurrentScreenInput and OverlayShowingInput come from the booking data package rather
        // than from a single screen, so any screen in the scope can inject the same holder.
        bind(CurrentScreenInput::class.java).toInstance(CurrentScreenInput())
        bind(OverlayShowingInput::class.java).toInstance(OverlayShowingInput())
        bind(BookingProcessing.Inputs::class.java).toInstance(BookingProcessing.Inputs())
        bind(BookingThankYou.Inputs::class.java).toInstance(BookingThankYou.Inputs())
        bind(BookingConfirmFlow.Inputs::class.java).toInstance(BookingConfirmFlow.Inputs())
        // ChooseLocationShops is bound separately from BookingChooseLocation.Inputs, so the two
        // holders remain distinct objects within the scope.
        bind(BookingChooseLocation.ChooseLocationShops::class.java).toInstance(BookingChooseLocation.ChooseLocationShops())
        bind(BookingChooseLocation.Inputs::class.java).toInstance(BookingChooseLocation.Inputs())
        bind(BookingMap.Inputs::class.java).toInstance(BookingMap.Inputs())
        bind(BookingChooseBarberSelection.Inputs::class.java).toInstance(BookingChooseBarberSelection.Inputs())
    }
}
