package com.privovik.squire.screens.booking_flow_v3.booking

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.WeekCalendarView
import com.facebook.shimmer.ShimmerFrameLayout
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import backend.BackendServer
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPromptsFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.TaxesAndFeesFragment
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCodeFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.TimeslotItem
import com.privovik.squireui.list.SquireRecyclerView
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartPredefinedTipView
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYouFragment
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.screens.webview.WebViewerFragment
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * two services, a time and a tip in the cart, then (past a refused code and the taxes sheet) "Pay at
 * the shop" and "Book"; the thank-you screen shows the booking's code and totals, and the server
 * holds it with both services, tax and tip.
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
        closeStarted()
        System.clearProperty("squire.variant")
    }

    @Test
    fun twoServicesWithABarberAtATimeAreBookedAndThanked() {
        val application = RuntimeEnvironment.getApplication()
        val scope = Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        tap("Book")
        tap("Marco R.")
        tap("Haircut")
        tap("Beard Trim")
        val cart = activity.findViewById<View>(R.id.cartContainer)!!
        assertTrue("cart sheet top ${cart.top}", cart.top > cart.height / 2) // collapsed at the bottom
        tap("Continue to payment") // the cart opens
        tap("Next available time") // the time step picks the barber's first free time and goes back: the cart shows it, with the barber's tips
        tap("20%")
        settle(activity) { ("$72" in roots().flatMap(::texts)).takeIf { it } } // the cart is priced with the tip
        assertTrue("Custom" in roots().flatMap(::texts)) // with a preset tip picked, the last chip still reads Custom
        assertTrue(roots().flatMap(::texts).none { it == "Choose time" || it == "Next available time" }) // with the time picked, only payment is offered
        tap("Continue to payment", 1) // the cart's primary action: confirm
        // A code the server refuses: its message shows over the code sheet, which its X closes.
        tap("Add code")
        settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().firstOrNull { it.isShown } }!!.setText("BADCODE1")
        tap("Apply")
        assertTrue(settle(activity) { ("This code is not valid" in roots().flatMap(::texts)).takeIf { it } } == true)
        tapIn<BookingPromoCodeFragment>(activity, R.id.dismissButton)
        tap("Pay at the shop")
        tap("Pay in person")
        // The taxes and fees sheet's X closes it alone: the confirm sheet stays, with the method chosen.
        tap("Taxes and fees")
        tapIn<TaxesAndFeesFragment>(activity, R.id.closeButton)
        assertTrue(settle(activity) { fragments(activity.supportFragmentManager).none { it is TaxesAndFeesFragment }
            .takeIf { it && "Pay at the shop" in roots().flatMap(::texts) } } == true)
        tap("Book")
        answerConsentPrompts(activity) { it.requireView().findViewById<View>(R.id.closeButton)!!.performClick() }

        val thankYou = settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<BookingThankYouFragment>().firstOrNull() }
        val order = thankYou!!.requireArguments().getParcelable<BookingThankYouArgs>("bookingThankYouArgs")!!.order as BookingOrder.Booked
        val code = (order.apptItems.single() as BookingOrder.ApptItem.BookedItem).confirmationCode
        // The booking's code, its taxes and fees, and the total with the fee and the tip; below, the shop's rows.
        listOf(code, "Taxes and fees", "$78.32").forEach { assertTrue(it, it in texts(activity.window.decorView)) }
        assertTrue(views(thankYou.requireView()).filterIsInstance<CartPredefinedTipView>().single { "20%" in texts(it) }.isChecked) // the booked preset shows picked
        tap("25%") // a tip changed here: the payment card shows the tip and total the sale now holds
        assertTrue(settle(activity) { texts(activity.window.decorView).takeIf { "$15" in it && "$81.32" in it } } != null)
        thankYou.requireView().findViewById<RecyclerView>(R.id.list)!!.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        // The shop's row gives the directions to it, in the maps app the device has.
        val maps = ComponentName("maps", "maps.Directions")
        shadowOf(activity.packageManager).addActivityIfNotPresent(maps)
        shadowOf(activity.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        tap(activity.getString(R.string.get_directions))
        assertTrue(settle(activity) { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.data?.scheme == "geo" } } != null)
        tap("Refer a friend") // the shop's referral page, for this customer
        val referral = settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<WebViewerFragment>().firstOrNull() }
        assertTrue(referral!!.args.url.endsWith("referrals/shop/${order.shopId}/customer/cus_1"))

        val sale = JSONObject(scope.getInstance(OkHttpClient::class.java).newCall(
            Request.Builder().url(standIn.server.baseUrl() + "customer-sale/${order.id}").build()).execute().body!!.string())
        val item = sale.getJSONArray("items").getJSONObject(0)
        val services = item.getJSONArray("subItems").let { s -> (0 until s.length()).map { s.getJSONObject(it).getString("referenceId") } }
        assertEquals(listOf("svc-1", "svc-2"), services)
        assertTrue(sale.toString(), item.getLong("taxAmount") > 0 && item.getLong("tipAmount") == 1500L)
        // The shop holds the answers: it shows neither consent prompt again.
        val consent = JSONObject(scope.getInstance(OkHttpClient::class.java).newCall(Request.Builder()
            .url(standIn.server.baseUrl() + "customer/cus_1/shop/${order.shopId}/notifications-consent").build()).execute().body!!.string())
        val shown = consent.getJSONObject("showPrompt").getJSONObject("promotional")
        assertEquals(listOf(false, false), listOf(shown.getBoolean("email"), shown.getBoolean("phone")))
    }

    /**
     * Signed out, the confirm sheet asks for contact info once a method is chosen (the phone typed
     * with its own separators); the booking is made for the new customer it names, and the shop
     * holds that customer's consents.
     */
    @Test
    fun aNewCustomerGivesContactInfoAndBooks() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        listOf("Book", "Marco R.", "Haircut", "Beard Trim", "Continue to payment", "Next available time", "20%").forEach { tap(it) }
        settle(activity) { ("$72" in roots().flatMap(::texts)).takeIf { it } } // the cart is made and priced
        tap("Continue to payment", 1)
        tap("Pay at the shop")
        tap("Pay in person") // with the method chosen, the sheet asks for contact info
        val fields = settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().filter { it.isShown }.takeIf { it.size == 4 } }!!
        listOf("Sam", "Newman", "(212) 555-0177", "sam@example.com").forEachIndexed { i, text -> fields[i].setText(text) }
        generateSequence<View>(fields[0]) { it.parent as? View }.filterIsInstance<RecyclerView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        tap("Book") // below the form: the sheet is scrolled to it
        answerConsentPrompts(activity) { activity.onBackPressedDispatcher.onBackPressed() } // closed with back

        val thankYou = settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<BookingThankYouFragment>().firstOrNull() }
        val order = thankYou!!.requireArguments().getParcelable<BookingThankYouArgs>("bookingThankYouArgs")!!.order as BookingOrder.Booked
        val sale = OkHttpClient().newCall(Request.Builder().url(standIn.server.baseUrl() + "customer-sale/${order.id}").build()).execute().body!!.string()
        val customer = JSONObject(sale).getJSONArray("items").getJSONObject(0).getJSONObject("customer")
        assertEquals(listOf("Sam", "+12125550177"), listOf(customer.getString("firstName"), customer.getString("phone")))
        // The shop holds the new customer's answers: asked by phone and email, it shows neither prompt again.
        val consent = JSONObject(OkHttpClient().newCall(Request.Builder().url(standIn.server.baseUrl() + "shop/${order.shopId}/notifications-consent")
            .post(JSONObject(mapOf("phone" to "+12125550177", "email" to "sam@example.com")).toString().toRequestBody("application/json".toMediaType())).build())
            .execute().body!!.string()).getJSONObject("showPrompt").getJSONObject("promotional")
        assertEquals(listOf(false, false), listOf(consent.getBoolean("email"), consent.getBoolean("phone")))
    }

    /**
     * A customer whose kept session lacks the last name the booking needs sees their contact card
     * on confirm; it opens their info, whose new email is confirmed with the code sent to it (once
     * mistyped). Confirm shows the new details, the booking is made on a new card, and the server and the app hold
     * them. A lower tip on the thank-you shows the total the sale holds: the charge less the refund.
     */
    @Test
    fun aCustomerLackingALastNameCompletesTheirInfoWithACodeAndBooks() {
        val application = RuntimeEnvironment.getApplication()
        val scope = Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server, "cus_3", "+12125550103") }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        listOf("Book", "Marco R.", "Haircut", "Beard Trim", "Continue to payment", "Next available time", "20%").forEach { tap(it) }
        settle(activity) { ("$72" in roots().flatMap(::texts)).takeIf { it } }
        tap("Continue to payment", 1)
        payWithANewCard(activity)
        tap("riley@example.com") // the contact card
        val fields = settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().filter { it.isShown }.takeIf { it.size == 4 } }!!
        fields[1].setText("Quinn")
        fields[3].setText("riley.quinn@example.com")
        tap("Update")
        val code = settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().firstOrNull { it.isShown && it.id == R.id.verificationCodeInput } }!!
        code.setText("000000")
        settle(activity) { ("Please enter a valid code" in roots().flatMap(::texts)).takeIf { it } }!!
        code.setText(BackendServer.lastCodeFor("riley.quinn@example.com"))
        // The confirm sheet's card, not the field typed in: the edit sheet, hidden, stays until the code is taken.
        val card = settle(activity) { roots().flatMap(::views).firstOrNull { it.isShown && it !is EditText && (it as? TextView)?.text?.toString() == "riley.quinn@example.com" } }!!
        assertTrue("Riley Quinn" in roots().flatMap(::texts))
        generateSequence(card) { it.parent as? View }.filterIsInstance<RecyclerView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        tap("Book")
        answerConsentPrompts(activity) { drag(it.requireView().findViewById<View>(R.id.bottom_sheet_container)!!, 0f, 600f) } // swiped down

        assertTrue(settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<BookingThankYouFragment>().firstOrNull() } != null)
        tap("15%") // 20% was charged ($78.32): $3 of the tip is refunded
        assertTrue(settle(activity) { texts(activity.window.decorView).takeIf { "$9" in it && "$75.32" in it } } != null)
        val customer = JSONObject(scope.getInstance(OkHttpClient::class.java).newCall(
            Request.Builder().url(standIn.server.baseUrl() + "customer/cus_3").build()).execute().body!!.string())
        assertEquals(listOf("Quinn", "riley.quinn@example.com"), listOf(customer.getString("lastName"), customer.getString("email")))
        // The thank-you closed, the session takes the booking's code and keeps the new details (the drawer's and Profile's).
        tapIn<BookingThankYouFragment>(activity, R.id.close)
        val session = settle(activity) { (scope.getInstance(AuthManager::class.java).authState as? AuthState.SignedIn)?.takeIf { it.reservationCode.isNotEmpty() } }!!
        assertEquals(listOf("Quinn", "riley.quinn@example.com"), listOf(session.user.lastName, session.user.email))
    }

    /** Of a promo code and a gift card on confirm, the row swiped away is the code that goes. */
    @Test
    fun theSwipedGiftCardGoesAndThePromoCodeStays() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        listOf("Book", "Marco R.", "Haircut", "Beard Trim", "Continue to payment", "Next available time", "20%").forEach { tap(it) }
        settle(activity) { ("$72" in roots().flatMap(::texts)).takeIf { it } }
        tap("Continue to payment", 1)
        listOf("NORTHSIDE20", "GIFT-2500").forEach { code ->
            tap("Add code")
            settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().firstOrNull { it.isShown } }!!.setText(code)
            tap("Apply")
            settle(activity) { (if (code == "NORTHSIDE20") "Promo code" else "Gift card").takeIf { it in roots().flatMap(::texts) } }!!
        }
        drag(roots().flatMap(::views).first { it.isShown && (it as? TextView)?.text?.toString() == "Gift card" }, -300f, 0f)

        val rows = settle(activity) { roots().flatMap(::texts).takeIf { "Gift card" !in it } }!!
        assertTrue(rows.toString(), "Promo code" in rows)
    }

    /** A guest added in the cart gets a barber, a service and a time beside the customer's; both are booked on one card. */
    @Test
    fun aGuestIsBookedWithTheCustomer() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        tap("Book", 1) // at Williamsburg
        listOf("Diego A.", "Haircut", "Continue to payment", "Next available time").forEach { tap(it) }
        servicesWithTheTime(activity)
        tap("Add guest")
        tap("Diego A.", -2) // the guest's barber step, over the customer's and under the cart: the same barber
        tap("Kids Cut", -1)
        tap("Choose time") // the cart's, open as it was left
        // The group's time step, over the customer's: each appointment's own list of times; the first free one of each,
        // on the first day after today that has both (today's last time may leave the guest none beside the customer's).
        fun step() = fragments(activity.supportFragmentManager).filterIsInstance<BookingChooseTimeSelectionFragment>().last().requireView()
        fun times() = views(step()).filter { it.isShown && it.id == R.id.timesRecyclerView }
        onADayAfterToday(activity) { lists -> lists.takeIf { it.size == 2 && it.all { list -> freeTime(list) != null } } }
        val time = views(step()).first { it.isShown && it.id == R.id.timeText }
        assertTrue("a shimmer is drawn over the times", generateSequence(time) { it.parent as? View }.none { it is ShimmerFrameLayout && it.isShimmerVisible })
        fun orders() = flowInfo(activity).orderSelection.apptsInfo!!.apptsOrders
        // The guest's time alone leaves the customer's to pick: the cart offers no payment. A 2nd tap clears it.
        settle(activity) { times().getOrNull(1)?.let(::freeTime) }!!.performClick()
        settle(activity) { orders().takeIf { it[1].timeInfo != null } }!!
        assertTrue(roots().flatMap(::views).none { it.isShown && it.id == R.id.tertiaryActionButton })
        settle(activity) { times().getOrNull(1)?.let(::freeTime) }!!.performClick()
        settle(activity) { orders().takeIf { it[1].timeInfo == null } }!!
        settle(activity) { times().getOrNull(0)?.let(::freeTime) }!!.performClick()
        // The customer's time greys out the guest's times it overlaps: a tap on one takes nothing
        settle(activity) { times().getOrNull(1)?.let { freeTime(it, false) } }!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(orders()[1].timeInfo)
        settle(activity) { times().getOrNull(1)?.let(::freeTime) }!!.performClick() // both timed: back to the guest's services, the cart with both
        settle(activity) { roots().flatMap(::texts).count { Regex("\\d{1,2}:\\d\\d [AP]M").containsMatchIn(it) }.takeIf { it == 2 && "Choose a service" in roots().flatMap(::texts) } }
        settle(activity) { flowInfo(activity).takeIf { !it.isLoading && it.orderSelection.allOrdersComplete && orders().all { o -> o.finalBarberInfo != null } } } // the group's cart is priced
        tap("20%") // the host's row, which holds the barber's tip: the guest is on the same barber
        assertTrue(settle(activity) { roots().flatMap(::views).filterIsInstance<CartPredefinedTipView>().firstOrNull { it.isShown && it.isChecked && "20%" in texts(it) && !flowInfo(activity).isLoading } } != null)
        tap("Continue to payment", 1) // the cart's primary action: confirm
        payWithANewCard(activity)
        // The code sheet's back closes it alone: the confirm sheet stays, with the new card chosen.
        tap("Add code")
        settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().firstOrNull { it.isShown } }!!
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(settle(activity) { fragments(activity.supportFragmentManager).none { it is BookingPromoCodeFragment }
            .takeIf { it && "•••• 4242" in roots().flatMap(::texts) } } == true)
        tap("Book")
        answerConsentPrompts(activity) { it.requireView().findViewById<View>(R.id.closeButton)!!.performClick() }

        val thankYou = settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<BookingThankYouFragment>().firstOrNull() }
        val order = thankYou!!.requireArguments().getParcelable<BookingThankYouArgs>("bookingThankYouArgs")!!.order as BookingOrder.Booked
        fun items() = JSONObject(OkHttpClient().newCall(Request.Builder().url(standIn.server.baseUrl() + "customer-sale/${order.id}").build()).execute().body!!.string())
            .getJSONArray("items").let { items -> (0 until items.length()).map { items.getJSONObject(it) } }
        assertEquals(listOf("barber-4", "barber-4"), items().map { it.getJSONObject("barber").getString("id") })
        assertEquals(listOf(1500L, 0L), items().map { it.getLong("tipAmount") }) // the cart carried the host's tip: 20% of both services, $45 and $30
        // The thank-you shows the booked preset picked on the host's row; another one tapped there is the barber's percentage of both.
        assertTrue(settle(activity) { views(thankYou.requireView()).filterIsInstance<CartPredefinedTipView>().firstOrNull { "20%" in texts(it) } }!!.isChecked)
        tap("25%") // $18.75: 25% of both services, $75
        assertTrue(settle(activity) { items().takeIf { i -> i.sumOf { it.getLong("tipAmount") } == 1875L } } != null)
    }

    /** On the guest's steps, "Next available time" gives the customer the first free time and keeps the guest's appointment to pick. */
    @Test
    fun theGuestsNextAvailableTimeKeepsTheCustomersAppointment() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        tap("Book", 1) // at Williamsburg
        listOf("Diego A.", "Haircut", "Continue to payment", "Next available time").forEach { tap(it) }
        servicesWithTheTime(activity)
        tap("Add guest")
        listOf("Sam L.", "Kids Cut").forEach { tap(it, -1) } // on the guest's steps, over the customer's
        tap("Next available time")

        val orders = settle(activity) { flowInfo(activity).orderSelection.apptsInfo!!.apptsOrders.takeIf { it.first().timeInfo != null } }
        assertEquals(listOf(true, false), orders?.map { it.timeInfo != null })
        fun step() = fragments(activity.supportFragmentManager).filterIsInstance<BookingChooseTimeSelectionFragment>().last().requireView()
        assertTrue(settle(activity) { views(step()).count { it.isShown && it.id == R.id.timesRecyclerView }.takeIf { it == 2 } } != null) // each appointment's times
    }

    /** Back from the guest's barber step drops the guest and the customer's time: the services show under the cart asking for a time again. */
    @Test
    fun backFromTheGuestsBarbersLeavesTheTimeToPickAgain() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }
        fun orders() = flowInfo(activity).orderSelection.apptsInfo!!.apptsOrders

        tap("Book", 1) // at Williamsburg
        listOf("Diego A.", "Haircut", "Continue to payment", "Next available time").forEach { tap(it) }
        servicesWithTheTime(activity)
        tap("Add guest")
        settle(activity) { ("Choose a professional" in roots().flatMap(::texts)).takeIf { it } }!! // the guest's barbers
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(settle(activity) { ("Choose a service" in roots().flatMap(::texts) && orders().size == 1).takeIf { it } } == true)
        assertNull(orders().single().timeInfo) // the cart dropped the time
        assertTrue("Choose time" in roots().flatMap(::texts))
    }

    /** In the personal app the guest comes with the link's barber, straight to its services: back from them drops the guest; the next available time again, and the cart offers Add guest again. */
    @Test
    fun backFromTheGuestsServicesWithTheLinksBarberDropsTheGuest() {
        System.setProperty("squire.variant", "personal")
        val application = RuntimeEnvironment.getApplication()
        application.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("link", """{"barberId":"barber-1","shopId":"shop-1"}"""))
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun orders() = flowInfo(activity).orderSelection.apptsInfo!!.apptsOrders

        listOf("Connect to my barber", "Book an appointment", "Beard Trim", "Continue to payment", "Next available time", "Add guest")
            .forEach { text -> tap(activity, 0) { it == text } }
        settle(activity) { ("Choose a service" in roots().flatMap(::texts) && orders().size == 2).takeIf { it } }!! // the guest's services
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(settle(activity) { ("Choose a service" in roots().flatMap(::texts) && orders().size == 1).takeIf { it } } == true)
        tap(activity, 0) { it == "Next available time" }
        assertTrue(settle(activity) { (orders().single().timeInfo != null && "Add guest" in roots().flatMap(::texts)).takeIf { it } } == true)
    }

    /** Signed out, back from the time step shows the services under their title, the cart offering the next available time again; back again, the barbers. */
    @Test
    fun backFromTheTimeStepShowsEachStepUnderItsTitle() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun shown(vararg wanted: String) = settle(activity) { roots().flatMap(::texts).takeIf { t -> wanted.all { it in t } && "Choose a time" !in t } }

        listOf("Book", "Marco R.", "Haircut", "Continue to payment", "Choose time").forEach { text -> tap(activity, 0) { it == text } }
        settle(activity) { ("Choose a time" in roots().flatMap(::texts)).takeIf { it } }!!
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown("Choose a service", "Haircut", "Choose time", "Next available time") != null)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown("Choose a professional", "Marco R.") != null)
    }

    /** Once the shop's barbers are shown, their list scrolls under a finger. */
    @Test
    fun theShownBarbersCanBeScrolled() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()

        tap(activity, 0) { it == "Book" }
        val list = settle(activity) {
            roots().flatMap(::views).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "Marco R." }
                ?.let { generateSequence(it) { v -> v.parent as? View }.filterIsInstance<RecyclerView>().first() }
        }!!
        assertTrue(list.layoutManager!!.canScrollVertically())
    }

    /** Back from a picked time to the barbers, another barber takes the cart without the first one's time: the cart asks for a time again. */
    @Test
    fun anotherBarberAfterATimeDropsTheFirstBarbersTime() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }
        val time = Regex("\\d{1,2}:\\d\\d [AP]M")

        tap("Book", 1) // at Williamsburg
        listOf("Diego A.", "Kids Cut", "Continue to payment", "Next available time").forEach { tap(it) }
        servicesWithTheTime(activity) // as a user sees it before the back
        activity.onBackPressedDispatcher.onBackPressed()
        tap("Sam L.")
        val cart = settle(activity) { roots().flatMap(::texts).takeIf { "Sam L." in it } }
        assertTrue("$cart", cart != null && "Diego A." !in cart && "Choose time" in cart && cart.none { time.containsMatchIn(it) })
    }

    /**
     * With "Any professional" the services step shows no cart: the service picked leads on to the time step, and a free time
     * there, priced for the barber free then, opens confirm, which offers the methods.
     */
    @Test
    fun anyProfessionalsFreeTimeReachesConfirm() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String, nth: Int = 0) = tap(activity, nth) { it == text }

        listOf("Book", "Any professional", "Haircut").forEach { tap(it) }
        onADayAfterToday(activity) { lists -> lists.firstNotNullOfOrNull { freeTime(it) } }.performClick() // the day's first free time
        assertTrue(settle(activity) { ("Pay at the shop" in roots().flatMap(::texts)).takeIf { it } } == true)
    }

    /** The first time of a list of times that a finger can take: a free one, or with [free] false one greyed out. */
    private fun freeTime(list: View, free: Boolean = true) = views(list).filter { it.isShown && it.id == R.id.timeText }
        .filter { generateSequence(it) { v -> v.parent as? View }.first { v -> v.id == R.id.card }.getTag(R.id.tTag0) == free }
        .map { generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable } }.firstOrNull { it.isEnabled && it.getGlobalVisibleRect(Rect()) }

    /**
     * What [found] finds in the time step's lists of times on the first day after the shop's today that has it (today's times
     * may be gone, or pass while a test runs): each day tapped on the week strip, swiped to its week, until that day shows it.
     */
    private fun <T> onADayAfterToday(activity: MainActivity, found: (List<View>) -> T?): T {
        fun step() = fragments(activity.supportFragmentManager).filterIsInstance<BookingChooseTimeSelectionFragment>().last().requireView()
        val today = LocalDate.now(ZoneId.of("America/New_York"))
        var day = today
        while (true) {
            day = day.plusDays(1)
            assertTrue("nothing found within a week", day < today.plusWeeks(1))
            settle(activity) { views(step()).filterIsInstance<WeekCalendarView>().firstOrNull { it.isShown } }!!.scrollToWeek(day) // swiped to its week
            settle(activity) { views(step()).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == day.dayOfMonth.toString() } }!!
                .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable } }.takeIf { it.isEnabled }!!.performClick()
            val date = day.format(DateTimeFormatter.ofPattern(activity.getString(R.string.booking_choose_time_date_pattern)))
            settle(activity) { views(step()).takeIf { v -> v.any { it.isShown && (it as? TextView)?.text?.toString() == date } }
                ?.let { v -> found(v.filter { it.isShown && it.id == R.id.timesRecyclerView }) } }?.let { return it }
        }
    }

    /** A private barber's sheet takes the access code; unlocked, the services step lists that barber's prices. */
    @Test
    fun aPrivateBarberIsUnlockedWithTheAccessCode() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()

        tap(activity, 0) { it == "Book" }
        tap(activity, 0) { it == "Lena P." }
        settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().firstOrNull { it.isShown } }!!.setText("2468")
        tap(activity, 0) { it == "Unlock" }
        assertTrue(settle(activity) { ("$35" in roots().flatMap(::texts)).takeIf { it } } == true) // Lena's hot towel shave
    }

    /**
     * The time step's arrow opens the month, swiped on to the next one when the day lies there: a day tapped in it shows its
     * times, and one picked goes back to the services with the cart, as from the week strip.
     */
    @Test
    fun aDayPickedInTheMonthViewTakesATime() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun step() = fragments(activity.supportFragmentManager).filterIsInstance<BookingChooseTimeSelectionFragment>().last().requireView()

        listOf("Book", "Marco R.", "Hot Towel Shave", "Continue to payment", "Choose time").forEach { text -> tap(activity, 0) { it == text } }
        settle(activity) { step().findViewById<View>(R.id.expandToMonthView)?.takeIf { it.isShown && it.getGlobalVisibleRect(Rect()) } }!!.performClick()
        val month = settle(activity) { views(step()).filterIsInstance<CalendarView>().firstOrNull { it.isShown } }!!
        // A free day of Marco's past his full one, with a number that no other month's day in the grid has
        val today = LocalDate.now(ZoneId.of("America/New_York"))
        val day = generateSequence(today.plusDays(4)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY && it.dayOfMonth in 7..21 }
        if (YearMonth.from(day) != YearMonth.from(today)) drag(month, -month.width * 0.8f, 0f)
        settle(activity) { views(month).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "${day.dayOfMonth}" && it.getGlobalVisibleRect(Rect()) } }!!
            .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable } }.performClick()
        val date = day.format(DateTimeFormatter.ofPattern(activity.getString(R.string.booking_choose_time_date_pattern)))
        // The times grid takes the day's times after its header, off the main thread: a time is picked once the grid holds them
        fun dayTimes() = views(step()).filterIsInstance<SquireRecyclerView>().singleOrNull { it.isShown && it.id == R.id.timesRecyclerView }
            ?.takeIf { !it.hasPendingAdapterUpdates() && !it.isLayoutRequested }?.adapter?.listItems?.filterIsInstance<TimeslotItem>()
            ?.let { slots -> slots.isNotEmpty() && slots.all { it.date == day } } == true
        settle(activity) { freeTime(step()).takeIf { date in texts(step()) && dayTimes() } }!!.performClick()
        assertTrue(settle(activity) { servicesWithTheTime(activity).takeIf { t -> t.any { day.format(DateTimeFormatter.ofPattern("MMM d, yyyy")) in it } } } != null) // the cart holds the day
    }

    /** On Marco's fully booked day every time is greyed out: a tap on one picks nothing, so the cart offers no payment for it. */
    @Test
    fun aGreyedOutTimeIsNotPicked() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()

        listOf("Book", "Marco R.", "Hot Towel Shave", "Continue to payment", "Choose time").forEach { text -> tap(activity, 0) { it == text } }
        val day = generateSequence(LocalDate.now(ZoneId.of("America/New_York")).plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
        settle(activity) { roots().flatMap(::views).filterIsInstance<WeekCalendarView>().firstOrNull { it.isShown } }!!.scrollToWeek(day) // swiped to its week
        tap(activity, 0) { it == day.dayOfMonth.toString() }
        val step = fragments(activity.supportFragmentManager).filterIsInstance<BookingChooseTimeSelectionFragment>().last()
        settle(activity) { freeTime(step.requireView(), false) }!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(flowInfo(activity).orderSelection.apptsInfo!!.apptsOrders.single().timeInfo)
    }

    /** The stand-in's fully booked day offers the waiting list; joined with a new card, the entry keeps its barber. */
    @Test
    fun aFullyBookedDayTakesAWaitingListEntry() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).apply { signInSeededCustomer(standIn.server) }
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        fun tap(text: String) = tap(activity, 0) { it == text }

        listOf("Book", "Marco R.", "Haircut", "Continue to payment", "Choose time").forEach { tap(it) }
        val day = generateSequence(LocalDate.now(ZoneId.of("America/New_York")).plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
        settle(activity) { roots().flatMap(::views).filterIsInstance<WeekCalendarView>().firstOrNull { it.isShown } }!!.scrollToWeek(day) // swiped to its week
        tap(day.dayOfMonth.toString())
        settle(activity) { // the day's times, none free, and under them (scrolled to) the waiting list
            roots().flatMap(::views).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            ("Join the waiting list" in roots().flatMap(::texts)).takeIf { it }
        }
        tap("Join the waiting list") // back to the services: the cart shows the day and its payment
        tap("Continue to payment")
        payWithANewCard(activity)
        tap("JOIN WAITLIST")

        val thankYou = settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<BookingThankYouFragment>().firstOrNull() }
        val order = thankYou!!.requireArguments().getParcelable<BookingThankYouArgs>("bookingThankYouArgs")!!.order as BookingOrder.WaitingList
        assertEquals(listOf(day, "barber-1"), listOf(order.day, order.waitingListApptItem.barber?.id))
        // The card is saved to the customer: their saved cards list it.
        val cards = Toothpick.openScope(application).getInstance(OkHttpClient::class.java)
            .newCall(Request.Builder().url(standIn.server.baseUrl() + "customer/cus_1/payment-card").build()).execute().body!!.string()
        assertTrue(cards, "\"last4\":\"4242\"" in cards)
    }

    private fun flowInfo(activity: MainActivity) = fragments(activity.supportFragmentManager).filterIsInstance<BookingFlowFragment>().single()
        .let { (it.viewModel.liveState.value as BookingFlow.State).info }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun texts(root: View) = views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * On the confirm sheet, a new card typed in; while the server makes it, the confirm sheet shows it chosen and its
     * Book (or Join waitlist) can't be tapped; then the card's sheet closes over the confirm sheet, which shows the card.
     */
    private fun payWithANewCard(activity: MainActivity) {
        listOf("Credit or debit card", "Add a payment method").forEach { text -> tap(activity, 0) { it == text } }
        listOf("1234 5678 9012 3456" to "4242424242424242", "MM/YY" to "12/30", "CVC" to "123").forEach { (hint, text) ->
            settle(activity) { roots().flatMap(::views).filterIsInstance<EditText>().firstOrNull { it.isShown && it.hint == hint } }!!.setText(text)
        }
        synchronized(BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(standIn.server)!!) { // the server is busy
            tap(activity, 0) { it == "Pay" } // the signed-in customer's card
            val shown = settle(activity) { roots().flatMap(::views).filterIsInstance<TextView>().filter { it.isShown }
                .takeIf { v -> v.any { it.text.toString() == "•••• 4242" } && v.any { it.text.toString() in setOf("Book", "JOIN WAITLIST") && !it.isEnabled } } }
            assertTrue("the card being made isn't shown over a disabled Book", shown != null)
        }
        settle(activity) { roots().flatMap(::views).none { it.isShown && it is EditText }.takeIf { it && "•••• 4242" in roots().flatMap(::texts) } }
    }

    /** The shop's consent prompts, which the customer hasn't answered: email, then phone; then the sheet is closed by [close]. */
    private fun answerConsentPrompts(activity: MainActivity, close: (BookingAgreementPromptsFragment) -> Unit) {
        tap(activity, 0) { it == "Allow" }
        tap(activity, 1) { it == "Don't allow" } // the phone prompt's, which has slid in over the email one
        close(settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<BookingAgreementPromptsFragment>().firstOrNull() }!!)
    }

    /** A finger's quick drag by ([dx], [dy]) from the middle of [view], through its window. */
    private fun drag(view: View, dx: Float, dy: Float) {
        val at = IntArray(2).also(view::getLocationInWindow).let { floatArrayOf(it[0] + view.width / 2f, it[1] + minOf(view.height / 2f, 40f)) }
        val start = SystemClock.uptimeMillis()
        (0..10).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            MotionEvent.obtain(start, start + i * 10L, action, at[0] + dx * i / 10, at[1] + dy * i / 10, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Taps the view [id] of the shown sheet [F], as a finger does: only while it shows and is enabled. */
    private inline fun <reified F : Fragment> tapIn(activity: MainActivity, id: Int) {
        val view = settle(activity) { fragments(activity.supportFragmentManager).filterIsInstance<F>().firstOrNull()?.view?.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled && it.getGlobalVisibleRect(Rect()) } }
        assertTrue("no ${F::class.simpleName} view to tap", view?.performClick() == true)
    }

    /** The app's windows, the top one first (dialog sheets are windows of their own). */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).filter { it.isShown }.reversed()
    }

    /** Taps the [nth] shown text that is [wanted] (from the last if negative) once it shows, as a finger does: on its clickable parent, enabled and on the screen. */
    private fun tap(activity: MainActivity, nth: Int, wanted: (String) -> Boolean) {
        val view = settle(activity) {
            roots().flatMap(::views).filter { it.isShown && (it as? TextView)?.text?.toString()?.let(wanted) == true }
                .map { generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable } }
                .let { it.getOrNull(if (nth < 0) it.size + nth else nth) }?.takeIf { it.isEnabled && it.getGlobalVisibleRect(Rect()) }
        }
        assertTrue("nothing to tap in ${roots().flatMap(::texts)}", view?.performClick() == true)
    }

    /** Back on the services step once a time is picked, as a user sees it: the cart holds the time. */
    private fun servicesWithTheTime(activity: MainActivity) = settle(activity) {
        roots().flatMap(::texts).takeIf { t -> t.any { Regex("\\d{1,2}:\\d\\d [AP]M").containsMatchIn(it) } && "Choose a service" in t && "Choose a time" !in t }
    }!!

    /** The server answers on its own threads: the looper runs until [found] finds something. */
    private fun <T> settle(activity: MainActivity, found: () -> T?): T? {
        for (round in 0 until 150) { // as many rounds as StartedApp.settle
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            found()?.let { return it }
        }
        return null
    }
}
