/*
 * Opens the time-selection fragment against the StandInServer rule's server and checks its date
 * header. A cart is created through CartRepository first. The cart's shop, its single order's
 * barber and that barber's svc-1 service feed the fragment's args. The screen's remaining
 * dependencies are bound into the same scope before the fragment is added. The test then polls
 * until the header has text and compares it with the date held in the view model's state.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.R
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs
import java.time.Duration
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.ktp.binding.module

/** The time screen opened over the backend stand-in heads its list with the chosen day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingChooseTimeSelectionFragmentTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun showsTheChosenDayAboveItsTimes() {
        val scope = rootScopeOn(server)
        val haircut = CartRequest.AppointmentRequest(null, "barber-2", false, null, listOf(CartRequest.ServiceIdRequest("svc-1")))
        // createCart is a suspend call, so it runs under runBlocking; getOrThrow turns a Failure
        // into an exception that fails the test.
        val cart = runBlocking {
            scope.getInstance(CartRepository::class.java)
                .createCart("shop-1", CartRequest(null, listOf(haircut), null, null, null, "Branded Android", false, true), false).getOrThrow()
        }
        val shop = cart.shop!!
        // single throws unless the cart holds exactly one order.
        val barber = cart.ordersInfo.single().barber!!
        // The barber's services come back in full and are cut down to svc-1, the one service the
        // cart was made with.
        val services = runBlocking {
            scope.getInstance(ServicesRepository::class.java).fetchBarberServices(barber.id, shop.id, shop.currency).getOrThrow()
        }.filter { it.id == "svc-1" }
        // These bindings are installed before the fragment is created; the ParentListener ignores
        // every output.
        scope.installModules(module {
            bind(Router::class.java).toInstance(Router())
            bind(ErrorDelegate::class.java).toInstance(ErrorDelegate())
            bind(AlertShower.Inputs::class.java).toInstance(AlertShower.Inputs())
            bind(BookingChooseTimeSelection.ParentListener::class.java).toInstance(BookingChooseTimeSelection.ParentListener { })
            bind(BookingFlow.ToolbarInputs::class.java).toInstance(BookingFlow.ToolbarInputs())
            bind(CurrentScreenInput::class.java).toInstance(CurrentScreenInput())
            bind(BookingChooseTimeSelection.Inputs::class.java).toInstance(BookingChooseTimeSelection.Inputs())
        })
        val args = BookingChooseTimeSelectionArgs(
            shop, listOf(BookingChooseTimeSelectionArgs.ApptInfo(SelectedBarberInfo.WithBarber(barber), services)), false, false
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        val fragment = BookingChooseTimeSelectionFragment.newInstance(args)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        var header: TextView? = null
        // Polls up to 100 rounds: each round advances the looper clock by 100 ms, checks the
        // header, then sleeps 100 ms of real time so the server's replies can arrive; polling
        // stops as soon as the header text is not blank.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            header = fragment.requireView().findViewById(R.id.dateView)
            if (!header?.text.isNullOrBlank()) break
            Thread.sleep(100)
        }
        val state = fragment.viewModel.liveState.value as BookingChooseTimeSelection.State
        // The expected text uses the full weekday name, the full month name and the unpadded day
        // of the state's calendar date, in the default locale; a header still blank after all
        // rounds fails here.
        assertEquals(DateTimeFormatter.ofPattern("EEEE, MMMM d").format(state.calendarInfo.date), header!!.text.toString())
    }
}
