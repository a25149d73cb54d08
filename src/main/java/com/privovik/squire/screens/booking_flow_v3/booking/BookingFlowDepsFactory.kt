/*
 * Builds BookingFlow.Deps for the Toothpick dependency-injection library by asking the given scope
 * for each constructor argument. createInstance resolves everything from the scope returned by
 * getTargetScope, which is the scope passed in, so every dependency must be resolvable from there.
 * Two Router bindings are told apart by name: the unnamed one becomes router and the one named
 * after BookingOverlay becomes overlayRouter. All annotation checks return false, so the factory
 * declares Deps neither a singleton nor bound to a scope.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import navigation.Router

import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.waiting_lists.WaitingListsRepository
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.consent.ConsentV3Repository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.launchdarkly.BookingLaunchDarklyContextInfoFlow
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowingInput
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow

import toothpick.Factory
import toothpick.Scope

class `BookingFlow$Deps__Factory` : Factory<BookingFlow.Deps> {
    /**
     * Returns the scope unchanged, so lookups start from whichever scope requested the Deps rather
     * than from a fixed one.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Arguments are passed by name, so their order here need not follow the Deps constructor;
     * every dependency is fetched eagerly when the instance is built, none lazily.
     */
    override fun createInstance(scope: Scope): BookingFlow.Deps {
        val s = getTargetScope(scope)
        // router and overlayRouter share the Router type and differ only by the name string, which
        // must match the name used where the overlay router is bound.
        return BookingFlow.Deps(
            args = s.getInstance(BookingFlowArgs::class.java),
            router = s.getInstance(Router::class.java),
            overlayRouter = s.getInstance(Router::class.java, "com.privovik.squire.screens.booking_flow_v3.booking.BookingOverlay"),
            toolbarInputs = s.getInstance(BookingFlow.ToolbarInputs::class.java),
            deepLinkCartCreatedFlow = s.getInstance(BookingFlow.DeepLinkCartCreatedFlow::class.java),
            currentScreenInput = s.getInstance(CurrentScreenInput::class.java),
            overlayShowingInput = s.getInstance(OverlayShowingInput::class.java),
            bookingCartInputs = s.getInstance(BookingCart.Inputs::class.java),
            bookingProcessingInputs = s.getInstance(BookingProcessing.Inputs::class.java),
            bookingThankYouInputs = s.getInstance(BookingThankYou.Inputs::class.java),
            appointmentsRepository = s.getInstance(AppointmentsRepository::class.java),
            waitingListsRepository = s.getInstance(WaitingListsRepository::class.java),
            currentCustomerRepository = s.getInstance(CurrentCustomerV3Repository::class.java),
            shopsRepository = s.getInstance(ShopsRepository::class.java),
            customersRepository = s.getInstance(CustomersRepository::class.java),
            cartRepository = s.getInstance(CartRepository::class.java),
            consentV3Repository = s.getInstance(ConsentV3Repository::class.java),
            authManager = s.getInstance(AuthManager::class.java),
            alertShowerInputs = s.getInstance(AlertShower.Inputs::class.java),
            errorDelegate = s.getInstance(ErrorDelegate::class.java),
            parent = s.getInstance(BookingFlow.ParentListener::class.java),
            bookingChooseLocationInputs = s.getInstance(BookingChooseLocation.Inputs::class.java),
            bookingChooseBarberSelectionInputs = s.getInstance(BookingChooseBarberSelection.Inputs::class.java),
            remoteConfig = s.getInstance(ConfigProvider::class.java),
            launchDarklyContextInfoFlow = s.getInstance(BookingLaunchDarklyContextInfoFlow::class.java),
            newFeatureStorage = s.getInstance(NewFeatureStorage::class.java),
            bookingMapInputs = s.getInstance(BookingMap.Inputs::class.java),
            chooseTimeInputs = s.getInstance(BookingChooseTimeSelection.Inputs::class.java),
            confirmFlowInputs = s.getInstance(BookingConfirmFlow.Inputs::class.java),
        )
    }

    /**
     * Like the singleton check below, returning false means Toothpick is not told to keep one
     * shared Deps instance for this binding.
     */
    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    /**
     * No scope annotation, which matches getTargetScope returning the caller's scope instead of a
     * specific one.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Both releasable checks are false, so this factory gives Toothpick's release handling nothing
     * to drop.
     */
    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasReleasableAnnotation(): Boolean {
        return false
    }
}
