/*
 * Opens the booking flow at a shop and checks its scope: each listed step listener resolves to the
 * flow's own view model, and step outputs sent through the resolved listeners leave the flow with
 * that shop and one order.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import android.app.Application
import android.os.Looper
import com.privovik.features.permissions.Permissions
import com.privovik.squire.data.StandInServer
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeature
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The booking flow's scope, opened by its fragment over the app's root scope, gives each step its parent listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingFlowScopeTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun eachStepsListenerIsTheFlowAndAChosenShopBecomesTheBookingsShop() {
        val (fragment, shop) = openBookingFlowAtAChosenShop(server)
        // The scope the fragment opened over the root scope.
        val scope = fragment.scope

        listOf(
            BookingCart.ParentListener::class.java, BookingProcessing.ParentListener::class.java,
            BookingThankYou.ParentListener::class.java, BookingChooseBarberFlow.ParentListener::class.java,
            BookingAgreementPrompts.ParentListener::class.java, NewFeature.ParentListener::class.java,
            Permissions.PermissionsListener::class.java,
        ).forEach { assertSame(it.simpleName, fragment.viewModel, scope.getInstance(it)) }
        // These listeners are only used, not compared: each output is sent through whatever the
        // scope gives.
        scope.getInstance(BookingChooseLocationFlow.ParentListener::class.java)
            .onOutput(BookingChooseLocationFlow.Output.LocationSelected(shop))
        scope.getInstance(BookingAboutLocation.ParentListener::class.java).onOutput(BookingAboutLocation.Output.OnLocationSelected(shop))
        assertSame(fragment.viewModel, scope.getInstance(BookingMap.GlobalParentListener::class.java))
        scope.getInstance(BookingChooseService.ParentListener::class.java).onOutput(BookingChooseService.Output.ServiceCleared)
        scope.getInstance(BookingChooseTimeFlow.ParentListener::class.java)
            .onOutput(BookingChooseTimeFlow.Output.SingleApptSelectionChanged.TimeDeselected)
        // Runs the main looper until idle, so every message sent above is handled before the state
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val state = fragment.viewModel.liveState.value as BookingFlow.State
        // Reselecting the same shop, then clearing the service and the time, keeps that shop and a
        // single order.
        assertEquals(shop, state.selection.shop)
        assertEquals(1, state.selection.orderCount)
    }
}
