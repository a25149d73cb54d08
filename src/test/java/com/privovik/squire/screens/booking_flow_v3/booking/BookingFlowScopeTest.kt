package com.privovik.squire.screens.booking_flow_v3.booking

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.privovik.common.trymonad.getOrThrow
import com.privovik.features.permissions.Permissions
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Toothpick
import toothpick.ktp.binding.module

/** The booking flow's scope, opened by its fragment over the app's root scope, gives each step its parent listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingFlowScopeTest {

    private val server = BackendServer(0).apply { start() }

    @After
    fun tearDown() {
        Toothpick.reset()
        server.stop()
        System.clearProperty("squire.apiBaseUrl")
    }

    @Test
    fun eachStepsListenerIsTheFlowAndAChosenShopBecomesTheBookingsShop() {
        val root = rootScopeOn(server)
        // What the root flow's scope gives the booking flow.
        root.installModules(module {
            bind(BookingFlow.ParentListener::class.java).toInstance(object : BookingFlow.ParentListener {
                override fun onBookingFlowOutput(output: BookingFlow.Output) = Unit
            })
        })
        val haircut = CartRequest.AppointmentRequest(null, "barber-2", false, null, listOf(CartRequest.ServiceIdRequest("svc-1")))
        val shop = runBlocking {
            root.getInstance(CartRepository::class.java)
                .createCart("shop-1", CartRequest(null, listOf(haircut), null, null, null, "Branded Android", false, true), false).getOrThrow()
        }.shop!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BookingFlowFragment.newInstance(BookingFlowArgs.LocationSelected(shop))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val scope = fragment.scope

        listOf(
            BookingCart.ParentListener::class.java, BookingProcessing.ParentListener::class.java,
            BookingThankYou.ParentListener::class.java, BookingChooseBarberFlow.ParentListener::class.java,
            BookingAgreementPrompts.ParentListener::class.java, NewFeature.ParentListener::class.java,
            Permissions.PermissionsListener::class.java,
        ).forEach { assertSame(it.simpleName, fragment.viewModel, scope.getInstance(it)) }
        scope.getInstance(BookingChooseLocationFlow.ParentListener::class.java)
            .onOutput(BookingChooseLocationFlow.Output.LocationSelected(shop))
        scope.getInstance(BookingAboutLocation.ParentListener::class.java).onOutput(BookingAboutLocation.Output.OnLocationSelected(shop))
        assertSame(fragment.viewModel, scope.getInstance(BookingMap.GlobalParentListener::class.java))
        scope.getInstance(BookingChooseService.ParentListener::class.java).onOutput(BookingChooseService.Output.ServiceCleared)
        scope.getInstance(BookingChooseTimeFlow.ParentListener::class.java)
            .onOutput(BookingChooseTimeFlow.Output.SingleApptSelectionChanged.TimeDeselected)
        shadowOf(Looper.getMainLooper()).idle()

        val state = fragment.viewModel.liveState.value as BookingFlow.State
        assertEquals(shop, state.selection.shop)
        assertEquals(1, state.selection.orderCount)
    }
}
