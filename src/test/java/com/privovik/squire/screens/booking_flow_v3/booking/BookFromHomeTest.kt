package com.privovik.squire.screens.booking_flow_v3.booking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYouFragment
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Toothpick

/**
 * Booking as a signed-in customer does it from the launcher: "Book" at a shop on home, a barber,
 * two services, a time and a tip in the cart, then "Pay at the shop" and "Book"; the thank-you
 * screen shows the booking's code and the server holds it with both services, tax and tip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h860dp") // a phone's screen, on which the confirm sheet shows "Book"
class BookFromHomeTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        Toothpick.reset()
    }

    @Test
    fun twoServicesWithABarberAtATimeAreBookedAndThanked() {
        val application = RuntimeEnvironment.getApplication()
        val scope = Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).setup().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        tap("Book")
        tap("Marco R.")
        tap("Haircut")
        tap("Beard Trim")
        val cart = activity.findViewById<View>(R.id.cartContainer)!!
        assertTrue("cart sheet top ${cart.top}", cart.top > cart.height / 2) // collapsed at the bottom
        tap("Continue to payment") // the cart opens
        tap("Next available time") // the time step opens at the barber's first free time, picked
        tap("Continue to payment") // the cart opens again, with the barber's tips
        tap("20%")
        settle(activity) { ("$72" in roots().flatMap(::texts)).takeIf { it } } // the cart is priced with the tip
        tap("Continue to payment", 1) // the cart's primary action: confirm
        tap("Pay at the shop")
        tap("Pay in person")
        tap("Book")

        val thankYou = settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<BookingThankYouFragment>().firstOrNull() }
        val order = thankYou!!.requireArguments().getParcelable<BookingThankYouArgs>("bookingThankYouArgs")!!.order as BookingOrder.Booked
        val code = (order.apptItems.single() as BookingOrder.ApptItem.BookedItem).confirmationCode
        assertTrue(code in texts(activity.window.decorView))

        val sale = JSONObject(scope.getInstance(OkHttpClient::class.java).newCall(
            Request.Builder().url(standIn.server.baseUrl() + "customer-sale/${order.id}").build()).execute().body!!.string())
        val item = sale.getJSONArray("items").getJSONObject(0)
        val services = item.getJSONArray("subItems").let { s -> (0 until s.length()).map { s.getJSONObject(it).getString("referenceId") } }
        assertEquals(listOf("svc-1", "svc-2"), services)
        assertTrue(sale.toString(), item.getLong("taxAmount") > 0 && item.getLong("tipAmount") == 1200L)
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun texts(root: View) = views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /** The app's windows, the top one first (dialog sheets are windows of their own). */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).filter { it.isShown }.reversed()
    }

    /** Taps the [nth] shown text that is [wanted] once it shows, as a finger does: on its clickable parent. */
    private fun tap(activity: MainActivity, nth: Int, wanted: (String) -> Boolean) {
        val view = settle(activity) {
            roots().flatMap(::views).filter { it.isShown && (it as? TextView)?.text?.toString()?.let(wanted) == true }
                .map { generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable } }
                .getOrNull(nth)?.takeIf { it.isEnabled }
        }
        assertTrue("nothing to tap in ${roots().flatMap(::texts)}", view?.performClick() == true)
    }

    /** The server answers on its own threads: the looper runs until [found] finds something. */
    private fun <T> settle(activity: MainActivity, found: () -> T?): T? {
        for (round in 0 until 60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            found()?.let { return it }
        }
        return null
    }
}
