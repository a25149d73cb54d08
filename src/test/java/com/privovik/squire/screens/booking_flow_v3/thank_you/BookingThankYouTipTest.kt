package com.privovik.squire.screens.booking_flow_v3.thank_you

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.android.main.started
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.cart.toBookedOrder
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.booking.BookingOverlay
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartPredefinedTipView
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.ktp.binding.module

/** A customer who just booked picks a preset tip on the thank-you screen; the sale on the server takes it. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out the tip row below the appointment's card.
@Config(application = Application::class, qualifiers = "h2000dp")
class BookingThankYouTipTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    /**
     * The "v1/" suffix is stripped from the base URL so that each path names its own version, v1
     * or v2. A token adds a bearer header. The response body is read as a string, and a missing
     * body throws.
     */
    private fun post(path: String, json: String, token: String? = null): String =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl().removeSuffix("v1/") + path)
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()

    @Test
    fun aPresetTipPickedOnTheThankYouScreenIsSavedOnTheSale() {
        val root = rootScopeOn(server)
        root.installModules(module {
            bind(BookingFlow.ParentListener::class.java).toInstance(object : BookingFlow.ParentListener {
                override fun onBookingFlowOutput(output: BookingFlow.Output) = Unit
            })
        })
        // The customer signs in and books a haircut with a barber who takes tips before the visit.
        post("v1/auth-code", """{"phone":"+12125550100"}""")
        val token = JSONObject(post("v1/code-login",
            """{"customerId":"cus_1","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550100")}"}""")).getString("token")
        val chicago = ZoneId.of("America/Chicago")
        // Starts two days after today in Chicago and skips a Sunday. If that day is a Sunday, the
        // following Monday is used.
        val day = generateSequence(LocalDate.now(chicago).plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
        // A single appointment at 10:00 Chicago time, sent as an offset date-time with the token
        // attached.
        val cart = JSONObject(post("v2/shop/shop-3/cart", """{"new_appointments":[{"customerId":"cus_1","barberId":"barber-6",""" +
            """"services":["svc-7"],"dateTime":"${day.atTime(10, 0).atZone(chicago).toOffsetDateTime()}"}]}""", token))
        // The checkout response supplies both the sale id used for polling and the confirmation
        // code handed to the app.
        val sale = JSONObject(post("v2/shop/shop-3/cart/${cart.getString("id")}/checkout", """{"customerId":"cus_1","isBookNoPay":true}""", token))
        // The app is told of the sign-in with the same token and customer id the server knows.
        root.getInstance(AuthManager::class.java).onSignedIn(token, Customer().apply { id = "cus_1" }, sale.getString("confirmationCode"))
        val api = root.getInstance(AppointmentsRepository::class.java).api
        // The sale is read through the app's own API and mapped to a booked order, so the screen
        // gets the server's data, including its tips.
        val order = runBlocking { api.getCustomerSale(sale.getString("id")).getOrThrow() }.toBookedOrder()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        val flow = BookingFlowFragment.newInstance(BookingFlowArgs.LocationSelected(order.shop))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, flow).commitNow()
        // The flow shows its first step before the booking ends on the thank-you screen.
        shadowOf(Looper.getMainLooper()).idle()
        // The Router in the flow's scope that is qualified by the BookingOverlay class name
        // carries the navigation to the thank-you screen.
        flow.scope.getInstance(Router::class.java, BookingOverlay::class.java.name)
            .navigateTo(Screens.BookingV3.thankYou(BookingThankYouArgs(order, null, false)))
        shadowOf(Looper.getMainLooper()).idle()

        // The appointment's tip row shows the barber's preset tips; the first one is picked.
        val thankYou = flow.childFragmentManager.fragments.filterIsInstance<BookingThankYouFragment>().single()
        // Collects tip views depth-first in child order, so first() is the first tip the layout
        // holds.
        fun tipViews(view: View): List<CartPredefinedTipView> = when (view) {
            is CartPredefinedTipView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { tipViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        tipViews(thankYou.requireView()).first().performClick()
        // The amount the server offered for that percentage.
        val expected = order.barberAvailableTips!!.getValue(order.apptItems.single().barber!!.id).first().amount.cents
        // Stays 0 until the server records a tip, so a tip that is never saved fails the assertion
        // below.
        var saved = 0L
        // Polls for up to 30 rounds of 200 ms, about six seconds. Each round idles the main looper
        // so the tap's work can go on, sums the sale's tip amounts, and stops at the first
        // non-zero sum.
        for (round in 0 until 30) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            saved = runBlocking { api.getCustomerSale(sale.getString("id")).getOrThrow() }.tips.sumOf { it.amount }
            if (saved != 0L) break
        }
        // The saved total must equal the amount the server offered for the tapped preset.
        assertEquals(expected, saved)
        // The picked tip shows as the selected one.
        assertTrue(tipViews(thankYou.requireView()).first().isChecked)
    }
}
