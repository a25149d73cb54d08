/*
 * Runs HomeMainFlowViewModel directly, with no screen, on a "home" scope opened under the
 * application scope. That scope binds plain Routers, an Inputs object the test keeps and a
 * listener that records every output in order. A customer is signed in and a haircut booked
 * through rootScopeOn first. Each deep link is then emitted into Inputs and followed by settle,
 * which idles the main looper until the expected output appears. All outputs are checked together
 * at the end.
 */
package com.privovik.squire.screens.home.main_flow

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.features.referrer.GooglePlayReferrerService
import com.privovik.squire.data.FlagshipGooglePlayReferrerService
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.bookHaircutAsGuest
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Output.Navigation.OpenAppointment
import com.privovik.squire.screens.review.InAppReviewModule
import java.time.Duration
import kotlinx.coroutines.runBlocking
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Toothpick
import toothpick.config.Module

/**
 * The home flow on the app's root scope, handed a link's appointment id and then a link's
 * confirmation code: each time the reservation is loaded from the server and its appointment opened;
 * another customer's code is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenReservationFromLinkTest {

    /**
     * A per-test rule; rootScopeOn is handed this server directly.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aLinkedAppointmentAndALinkedReservationAreLoadedAndOpened() {
        // Its appointment id, confirmation code and sale id are what the opened appointments must
        // match.
        val booking = rootScopeOn(server).signInAndBookHaircut(server)
        val inputs = HomeMainFlow.Inputs()
        val outputs = mutableListOf<HomeMainFlow.Output>()
        // openScopes makes "home" a child of the application scope, so anything not bound here is
        // taken from the root scope.
        val home = Toothpick.openScopes(RuntimeEnvironment.getApplication(), "home").apply {
            installModules(Module().apply {
                bind(InjectableBoolean::class.java).withName(IsPersonalApp::class.java).toInstance(InjectableBoolean(false))
                bind(Router::class.java).toInstance(Router())
                // The flow-navigation Router is told apart from the plain one by the
                // FlowNavigation class's canonical name as its binding name.
                bind(Router::class.java).withName(FlowNavigation::class.java.canonicalName).toInstance(Router())
                // The same Inputs instance is kept so the test can emit deep links into the
                // running flow.
                bind(HomeMainFlow.Inputs::class.java).toInstance(inputs)
                // Every output is appended in order, so the last one can be checked.
                bind(HomeMainFlow.ParentListener::class.java).toInstance(object : HomeMainFlow.ParentListener {
                    override fun onHomeMainFlowOutput(output: HomeMainFlow.Output) { outputs += output }
                })
                bind(GooglePlayReferrerService::class.java).to(FlagshipGooglePlayReferrerService::class.java)
                bind(HomeLocations.Inputs::class.java).toInstance(HomeLocations.Inputs())
            }, InAppReviewModule())
        }
        // The runtime starts when first read, as the screen reads it.
        HomeMainFlowViewModel(SavedStateHandle(), home.getInstance(HomeMainFlow.Deps::class.java)).runtime

        // emit suspends, so runBlocking carries it on the test thread.
        runBlocking { inputs.emit(HomeMainFlow.Input.DeepLinkInput.AppointmentId(booking.appointmentId)) }
        settle { outputs.any { it is OpenAppointment } }
        runBlocking { inputs.emit(HomeMainFlow.Input.DeepLinkInput.ReservationCode(booking.code)) }
        // Waits for a count of two, since the first link's OpenAppointment is already in the list.
        settle { outputs.count { it is OpenAppointment } == 2 }

        // Another customer's confirmation link opens nothing for the signed-in customer.
        runBlocking { inputs.emit(HomeMainFlow.Input.DeepLinkInput.ReservationCode(bookHaircutAsGuest(server).code)) }
        // The guest's code comes from a booking made outside the signed-in customer's account.
        settle { outputs.any { it is HomeMainFlow.Output.DeepLinkAuthError } }

        val opened = outputs.filterIsInstance<OpenAppointment>().map { it.appointment }
        // Both links must resolve to the same appointment and sale order, and there must be no
        // third OpenAppointment from the guest code.
        assertEquals(listOf(booking.appointmentId, booking.appointmentId), opened.map { it.id })
        assertEquals(listOf(booking.saleId, booking.saleId), opened.map { it.saleOrderId })
        // The refusal must be the very last output.
        assertEquals(HomeMainFlow.Output.DeepLinkAuthError, outputs.last())
    }

    /** Runs the main looper, with the server answering on its own threads, until [done] or 10 s. */
    private fun settle(done: () -> Boolean) {
        // done is checked before idling, so a condition already met costs no looper time. After
        // 100 rounds the loop returns silently, and the assertions report the miss.
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
