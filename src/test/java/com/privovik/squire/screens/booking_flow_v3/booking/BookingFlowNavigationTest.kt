/*
 * Opens the booking flow at a shop and checks that its steps follow each other as each step's
 * output is fed to the view model. It also defines openBookingFlowAtAChosenShop, which the scope
 * test uses as well.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.R
import com.privovik.squire.android.main.started
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlowFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.ktp.binding.module
import java.time.Duration

/** The booking flow, opened with a chosen shop, shows its steps in order as each one answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingFlowNavigationTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aChosenShopOpensTheBarberStepThenServicesThenTime() {
        // Only the fragment is needed; the shop is dropped.
        val (fragment) = openBookingFlowAtAChosenShop(server)

        // A flow opened at a chosen shop starts on the barber step.
        assertTrue(stepOf(fragment).toString(), stepOf(fragment) is BookingChooseBarberFlowFragment)
        // Each output goes straight to the view model; stepOf then idles the looper so the
        // resulting fragment transaction runs before the check.
        fragment.viewModel.onOutput(BookingChooseBarberFlow.Output.OnBarberAnySelected)
        assertTrue(stepOf(fragment).toString(), stepOf(fragment) is BookingChooseServiceFragment)
        // The cart's ChooseTime action is what moves the flow from services to time.
        fragment.viewModel.onOutput(BookingCart.Output.PrimaryActionClicked(BookingCart.State.PrimaryAction.ChooseTime))
        assertTrue(stepOf(fragment).toString(), stepOf(fragment) is BookingChooseTimeFlowFragment)
    }

    private fun stepOf(fragment: BookingFlowFragment): Fragment? {
        // Runs 500 ms of main-looper time so pending fragment transactions complete before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return fragment.childFragmentManager.findFragmentById(R.id.bookingFlowFragment)
    }
}

/**
 * Opens the booking flow as the root flow does, over the app's root scope (which gives it the root
 * flow's listener), at a shop chosen from a cart created on the server.
 */
fun openBookingFlowAtAChosenShop(server: BackendServer): Pair<BookingFlowFragment, Shop> {
    val root = rootScopeOn(server)
    root.installModules(module {
        bind(BookingFlow.ParentListener::class.java).toInstance(object : BookingFlow.ParentListener {
            override fun onBookingFlowOutput(output: BookingFlow.Output) = Unit
        })
    })
    // One appointment with barber-2 and service svc-1, with no time set.
    val haircut = CartRequest.AppointmentRequest(null, "barber-2", false, null, listOf(CartRequest.ServiceIdRequest("svc-1")))
    val shop = runBlocking {
        // The cart is made on the server, and the shop comes from its answer; the final !! fails
        // when the cart returns no shop.
        root.getInstance(CartRepository::class.java)
            .createCart("shop-1", CartRequest(null, listOf(haircut), null, null, null, "Branded Android", false, true), false).getOrThrow()
    }.shop!!
    // A bare FragmentActivity is the host, not MainActivity.
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
    // The fragment is made by the same screen entry the app navigates to, with the shop as
    // LocationSelected args.
    val fragment = Screens.BookingV3.flow(BookingFlowArgs.LocationSelected(shop)).fragmentCreator.create(activity) as BookingFlowFragment
    // commitNow attaches the fragment synchronously, so its view model and scope exist when it is
    // returned.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment to shop
}
