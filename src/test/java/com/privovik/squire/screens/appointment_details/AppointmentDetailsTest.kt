package com.privovik.squire.screens.appointment_details

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.MapsNavigator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.ServerBooking
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.screens.appointment_details.AppointmentDetails.State
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoViewModel
import com.privovik.squire.screens.appointment_details.add_promo.data.AppointmentAddPromoArgs
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancelViewModel
import com.privovik.squire.screens.appointment_details.cancel.data.AppointmentCancelArgs
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The appointment details of a haircut booked on the backend stand-in, on the app's root scope,
 * with the add-promo and cancel screens reporting to the details as the details module binds them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppointmentDetailsTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * The fields build in order for each test instance: the scope, then the booking on it, then
     * the view model over the booking's sale.
     */
    private val scope = rootScopeOn(server)
    private val booking: ServerBooking = scope.signInAndBookHaircut(server)
    private val repository = scope.getInstance(AppointmentsRepository::class.java)
    /**
     * Filled by the output callback passed into Deps.
     */
    private val outputs = mutableListOf<AppointmentDetails.Output>()
    /**
     * No load message is dispatched here; loaded waits for the booking order to appear in the
     * state.
     */
    private val details = AppointmentDetailsViewModel(SavedStateHandle(), AppointmentDetails.Deps(
        AppointmentDetailsArgs.SaleOrderId(booking.saleId), Router(), repository, ErrorDelegate(), AlertShower.Inputs(),
        { outputs += it }, scope.getInstance(MapsNavigator::class.java), scope.getInstance(CalendarEventCreator::class.java),
        scope.getInstance(AuthManager::class.java), AppointmentDetails.Inputs(), scope.getInstance(ConfigProvider::class.java),
        scope.getInstance(ApptReviewsCache::class.java),
        EnvironmentProvider("production", RuntimeEnvironment.getApplication().getSharedPreferences("details", 0)),
    ))

    /** Runs the main looper, with the server answering on its own threads, until [done]. */
    private fun settle(done: (State) -> Boolean): State {
        // Runs up to 100 rounds, each of 200 ms of fake looper time plus a 20 ms real sleep. After
        // that the last state is returned unchecked, so callers assert on it themselves.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done(details.runtime.state)) return details.runtime.state
            Thread.sleep(20)
        }
        return details.runtime.state
    }

    private fun loaded() = settle { !it.isLoading && it.bookingOrder != null }

    @Test
    fun showsTheBookedAppointment() {
        val order = loaded().bookingOrder!!
        assertEquals("Lakeview Grooming", order.shop.name)
        assertEquals(booking.appointmentId, order.apptItems.single().id)
        assertEquals(listOf("Haircut"), order.apptItems.single().services.map { it.name })
    }

    @Test
    fun anAddedPromoCodeLowersTheSaleAndRemovingItRestoresIt() {
        // The promos total before any code is applied, kept to detect both the change and the
        // restore.
        val total = loaded().bookingOrder!!.costs.promos.total.cents
        val addPromo = AppointmentAddPromoViewModel(SavedStateHandle(), AppointmentAddPromo.Deps(
            AppointmentAddPromoArgs(booking.saleId), repository, AlertShower.Inputs(), ErrorDelegate(), Router(), details))
        addPromo.dispatch(AppointmentAddPromo.Msg.PromoCodeUpdated("LAKE15"))
        addPromo.dispatch(AppointmentAddPromo.Msg.ApplyClicked)
        // Waits for the total to move away from its starting value rather than to a fixed figure,
        // then checks the figure.
        val promoted = settle { !it.isLoading && it.bookingOrder!!.costs.promos.total.cents != total }
        assertEquals(1500L, promoted.bookingOrder!!.costs.promos.total.cents)

        details.dispatch(AppointmentDetails.Msg.ViewClickedMsg.PromoRemoveCode)
        // isProcessingPromo must also be false, so the removal has fully finished before the total
        // is compared.
        val removed = settle { !it.isLoading && !it.isProcessingPromo && it.bookingOrder!!.costs.promos.total.cents == total }
        assertEquals(total, removed.bookingOrder!!.costs.promos.total.cents)
    }

    @Test
    fun aPromoRemovalTheServerFailsEndsTheLoading() {
        loaded()
        // Maintenance is switched on after loading, so only the removal request is affected.
        server.setMaintenance(true)
        details.dispatch(AppointmentDetails.Msg.ViewClickedMsg.PromoRemoveCode)
        // Once promo processing stops, loading must be off as well, even though the request
        // failed.
        assertFalse(settle { !it.isProcessingPromo }.isLoading)
    }

    @Test
    fun cancellingMarksTheAppointmentCancelledOnTheServer() {
        val item = loaded().bookingOrder!!.apptItems.single()
        val cancel = AppointmentCancelViewModel(SavedStateHandle(), AppointmentCancel.Deps(
            AppointmentCancelArgs(item.id, false), repository, Router(), AlertShower.Inputs(), ErrorDelegate(), details))
        cancel.dispatch(AppointmentCancel.Msg.CancelClicked)

        // The cancel screen reports through the details view model, whose reloaded order must be
        // cancelled. The details must also emit exactly one AppointmentCancelled output.
        assertTrue(settle { !it.isLoading && it.bookingOrder!!.isCanceled }.bookingOrder!!.isCanceled)
        assertEquals(listOf(AppointmentDetails.Output.AppointmentCancelled), outputs)
    }

    @Test
    fun rebookHandsTheOrderOnAndTheServerCartsTheSameBarberAndService() {
        val order = loaded().bookingOrder!!
        details.dispatch(AppointmentDetails.Msg.ViewClickedMsg.Rebook)
        // Waits only for the details to emit an output; the next line checks which one.
        settle { outputs.isNotEmpty() }
        assertEquals(listOf(AppointmentDetails.Output.Rebook(order)), outputs)

        // The booking flow opened for the rebook asks the server for a cart like the appointment.
        val cart = runBlocking { scope.getInstance(CartRepository::class.java).rebook(order.apptItems.single().id).getOrThrow() }
        // The cart built on the server from the rebook must carry the booked barber and the
        // Haircut service.
        assertEquals("barber-6", cart.ordersInfo.single().barber!!.id)
        assertEquals(listOf("Haircut"), cart.ordersInfo.single().services!!.map { it.name })
    }
}
