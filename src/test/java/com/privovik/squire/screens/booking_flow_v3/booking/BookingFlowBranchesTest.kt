package com.privovik.squire.screens.booking_flow_v3.booking

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.view.WeekCalendarView
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.launchdarkly.BookingLaunchDarklyContextInfoFlow
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPromptsFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingAgreements
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.Timeslot
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.TimeslotItem
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureFragment
import com.privovik.squireui.list.SquireRecyclerView
import java.time.DayOfWeek
import java.time.Duration
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.Toothpick

/**
 * The booking flow's branches, as the app reaches them: from the launcher where the screens lead
 * there, else on the flow the root flow opens, with each step's output as that step sends it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h860dp") // a phone's screen, on which the cart's buttons and home's appointment show
class BookingFlowBranchesTest {

    companion object {
        @ClassRule @JvmField val standIn = StandInServer()
        /**
         * A getter, so each read goes back to the rule's current server.
         */
        private val backend get() = standIn.server
    }

    /**
     * Getters, not stored values: each read takes the application Robolectric made for the running
     * test, and the Toothpick scope opened on that application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val scope: Scope get() = Toothpick.openScope(app)

    @After
    fun tearDown() {
        // Closes what the main package's started helper left running, so the next test's launch
        // does not start beside it.
        closeStarted()
    }

    @Test
    fun rescheduleFromTheAppointmentGoesStraightToItsTimesAndMovesIt() {
        // Signs in and books a haircut on the server, so home shows an appointment; its
        // appointmentId is used at the end to read the moved appointment back.
        val booking = scope.signInAndBookHaircut(backend)
        val activity = launch()
        // Tapping the appointment's shop name on home opens its details.
        tap(activity, "Lakeview Grooming")
        settle(activity) { shows(activity, "Reschedule") } // the details, swiped up to their end
        // The Reschedule button sits at the end of the details; requestRectangleOnScreen scrolls
        // its parents until it is on screen, because tap only clicks views with a non-empty global
        // visible rect.
        all(activity.window.decorView).first { it.isShown && (it as? TextView)?.text == "Reschedule" }.let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        tap(activity, "Reschedule")
        // settle returns only a Boolean, so once the flow exists with the time step current,
        // flowOf is called again to get the fragment.
        val flow = settle(activity) { flowOf(activity)?.let { stepOf(it) is BookingChooseTimeFlowFragment } == true }.let { flowOf(activity)!! }

        // The appointment's barber and services come with it: the flow asks only for the new time.
        val order = flow.state.orderSelection.selectedOrder!!
        assertEquals(listOf("svc-7"), order.services?.map { it.id })
        assertTrue(stepOf(flow).toString(), stepOf(flow) is BookingChooseTimeFlowFragment)
        assertTrue(flow.state.info.toString(), flow.state.info.reschedule)

        // A time picked there and the cart's action move the same appointment on the server; its details show the new time.
        fun shownTime() = all(activity.window.decorView).firstOrNull { it.isShown && it is TextView && Regex("\\d{1,2}:\\d\\d[ap]m").matches(it.text) }
        // Waits for either a slot whose text matches the pattern, for example "9:30am" or
        // "12:05pm" (not "9:30 AM"), or for the no-times message.
        settle(activity) { shownTime() != null || shows(activity, "No available times") }
        // Today's first time, else the next free time (which that button picks).
        shownTime()?.let { time -> generateSequence(time) { it.parent as? View }.first { it.isClickable }.performClick() } ?: tap(activity, "Next available time")
        // The cast expects a TimeSlot; any other SelectedTimeInfo kind fails the test here.
        val picked = settle(activity) { flow.state.orderSelection.selectedOrder?.timeInfo != null }
            .let { (flow.state.orderSelection.selectedOrder!!.timeInfo as BookingOrderSelection.SelectedTimeInfo.TimeSlot).time }
        // The step stays open: another working day shows its own times, none of them drawn picked.
        val other = generateSequence(picked.zonedDateTime.toLocalDate().plusDays(1)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
        // Scrolls the week strip so the week holding that day is shown, since its cell may be in a
        // later week.
        all(activity.window.decorView).filterIsInstance<WeekCalendarView>().first { it.isShown }.scrollToWeek(other)
        // The day cell is matched by its day-of-month text among views with a visible rect.
        fun day() = all(activity.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == "${other.dayOfMonth}" && it.getGlobalVisibleRect(Rect()) }
        settle(activity) { day() != null }
        tap(activity, generateSequence(day()!!) { it.parent as? View }.first { it.isClickable })
        // Reads the items from the adapters of every shown SquireRecyclerView and keeps the time
        // slots on the other day.
        fun slots() = all(activity.window.decorView).filterIsInstance<SquireRecyclerView>().filter { it.isShown }.flatMap { it.adapter?.listItems.orEmpty() }
            .filterIsInstance<TimeslotItem>().filter { it.date == other }
        assertTrue(settle(activity) { slots().isNotEmpty() })
        // Among the other day's slots, no available slot may carry the Disabled border.
        assertTrue(slots().none { it.timeslot.isAvailable && it.timeslot.border is Timeslot.Border.Disabled })
        // In a reschedule, the cart sits under the time step; tapping its card opens it.
        tapId(activity, "cartCard") // the cart, shown under the time step in a reschedule, opens
        tapId(activity, "tertiaryActionButton")
        // Formats the picked time the way the appointment details print it; for example, 14:05
        // gives "2:05 PM".
        val newTime = picked.zonedDateTime.format(DateTimeFormatter.ofPattern("h:mm a"))
        // Passes only once the flow has closed and the new time shows on screen.
        assertTrue(newTime, settle(activity) { flowOf(activity) == null && shows(activity, newTime) })

        val appt = JSONObject(scope.getInstance(OkHttpClient::class.java).newCall(
            Request.Builder().url(backend.baseUrl() + "appointment/${booking.appointmentId}").build()).execute().body!!.string())
        // The server's dateTime must equal the picked time's instant in Instant.toString's
        // ISO-8601 form.
        assertEquals(picked.toInstant().toString(), appt.getString("dateTime"))
    }

    @Test
    fun aCampaignsPromoInTheCartLetsTheCustomerChooseATime() {
        // A VIEW intent limited to the app's package, so MainActivity receives the campaign link
        // instead of a browser.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/campaign/sms/cmp-1")).setPackage(app.packageName))
        // Each label is tapped in turn, and each tap waits until its text is shown and enabled.
        listOf("Book now", "Jamal C.", "Haircut").forEach { tap(activity, it) }
        tapId(activity, "cartCard") // the cart opens, with the campaign's promo
        // The promo amount must be printed in the cart.
        assertTrue(shows(activity, "\$5"))
        tapId(activity, "primaryActionButton") // "Choose time"

        // The cart's primary action leads to the time step.
        assertTrue(settle(activity) { flowOf(activity)?.let { stepOf(it) is BookingChooseTimeFlowFragment } == true })
    }

    @Test
    fun aShopTakingGroupsOffersAGuestWhoGoesOnToTheBarberStep() {
        // Starts from a flow with the shop, a barber and a haircut already picked.
        val (flow, activity) = flowAtShop1WithHaircut()
        tapId(activity, "cartCard") // the cart opens
        tapId(activity, "secondaryActionButton") // "Next available time": the host's time is picked; back on the services, the cart offers a guest
        // addGuestButton is only tapped once the timed cart is complete and no longer loading.
        settle(activity) { flow.state.orderSelection.allOrdersComplete && !flow.state.info.isLoading } // once the timed cart is priced
        tapId(activity, "addGuestButton")
        // The guest's order opens the barber step again.
        settle(activity) { stepOf(flow) is BookingChooseBarberFlowFragment }

        // Two orders: the host's and the guest's.
        assertEquals(2, flow.state.orderSelection.orderCount)
        assertTrue(stepOf(flow).toString(), stepOf(flow) is BookingChooseBarberFlowFragment)
        settle(activity) { shows(activity, "Jamal C.") }
        // Only the named barber is listed; the "Any professional" choice is absent.
        assertFalse(shows(activity, "Any professional")) // a group's times need each appointment's barber
    }

    @Test
    fun aShopPickedOnTheLocationListOpensItsBarbersOverTheList() {
        val activity = launch()
        settle(activity) { shows(activity, "Northside Barbers SoHo") }
        (viewWithId(activity, "list") as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) } // swiped to its end
        tap(activity, "All locations")
        tap(activity, "Northside Barbers SoHo")
        settle(activity) { shows(activity, "Marco R.") }

        // The barber step draws its own background: the list, its search and map don't show through it.
        val step = fragments(activity.supportFragmentManager).filterIsInstance<BookingChooseBarberSelectionFragment>().single()
        // A ColorDrawable alpha of 255 is fully opaque; any other background type casts to null
        // and fails the check.
        assertEquals(255, (step.requireView().background as? ColorDrawable)?.alpha)
    }

    @Test
    fun theGroupNoticeOpensOnceWhereTheCartShows() {
        // Writes overrides into the config provider's preferences: overrides on, and the notice's
        // flag on; commit writes synchronously, so both are stored before launch.
        app.getSharedPreferences("OverridableConfigProvider", Context.MODE_PRIVATE).edit()
            .putBoolean("isEnabled", true).putBoolean("ga-new-feature-modal", true).commit()
        scope.signInSeededCustomer(backend)
        // Looks for the notice across every nested fragment manager; null while it is not added.
        fun notice(activity: FragmentActivity) = fragments(activity.supportFragmentManager).filterIsInstance<NewFeatureFragment>().firstOrNull()
        var activity = launch()
        listOf("Book", "Jamal C.").forEach { tap(activity, it) }
        settle(activity) { shows(activity, "Haircut") }
        // The notice must not be there yet, while the service step shows no chosen service.
        assertTrue(notice(activity) == null) // the cart doesn't show on the service step before a service is chosen
        tap(activity, "Haircut")
        assertTrue(settle(activity) { notice(activity)?.view?.isShown == true })
        // Closes the notice through its own close button, taken from the notice's view.
        tap(activity, notice(activity)!!.requireView().findViewById<View>(com.privovik.squire.R.id.closeButton)!!)
        settle(activity) { notice(activity) == null }

        // Seen once, it stays closed on the next booking, after the app is started again.
        activity = launch()
        listOf("Book", "Jamal C.", "Haircut").forEach { tap(activity, it) }
        settle(activity) { shows(activity, "Continue to payment") }
        // Idles two more seconds of looper time, so a notice posted with a delay would have
        // appeared before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(notice(activity) == null)
    }

    @Test
    fun aCustomersNewDetailsAreSavedOnTheServerBeforeTheBooking() {
        val (flow, activity) = flowAtShop1WithHaircut()
        val customer = scope.getInstance(CurrentCustomerV3Repository::class.java).getCurrentCustomer()!!
        val details = ContactInformation.State("Alexandra", "Stone", "+12125550100", "alexandra@example.com")
        // Sends the confirm step's success output straight to the view model, as an existing
        // customer with changed contact details.
        flow.viewModel.onOutput5(BookingConfirmFlow.Output.ConfirmationSucceeded(
            CustomerInfo.ExistingCustomerWithNewInfo(customer, details), PaymentMethod.PayInPerson()))
        // Waits until the flow's customer becomes a plain ExistingCustomer.
        settle(activity) { flow.state.info.customerInfo is CustomerInfo.ExistingCustomer }

        // Reads the customer back from the server, not from the flow's state.
        val saved = runBlocking { scope.getInstance(com.privovik.squire.data.features.customers.CustomersRepository::class.java).getCustomerById(customer.id).getOrThrow() }
        assertEquals("Alexandra", saved.name.firstName)
    }

    @Test
    fun anOrderConfirmedBeforeTheShopsConsentSettingsCameIsBooked() {
        val (flow, activity) = flowAtShop1WithHaircut()
        tapId(activity, "cartCard") // the cart opens
        tapId(activity, "secondaryActionButton") // "Next available time"
        settle(activity) { flow.state.orderSelection.allOrdersComplete && !flow.state.info.isLoading }
        val customer = scope.getInstance(CurrentCustomerV3Repository::class.java).getCurrentCustomer()!!
        // Confirmed as the confirm step sends it, before any consent settings came for the shop.
        flow.viewModel.onOutput5(BookingConfirmFlow.Output.ConfirmationSucceeded(CustomerInfo.ExistingCustomer(customer), PaymentMethod.PayInPerson()))

        // Waits until the flow holds a Booked order, and prints the whole state if it never does.
        assertTrue(flow.state.toString(), settle(activity) { flow.state.bookedOrder is BookingOrder.Booked })
    }

    @Test
    fun aShopChosenOnHomeBecomesTheRemoteConfigsContext() {
        val activity = launch()
        tap(activity, "Northside Barbers SoHo")
        settle(activity) { flowOf(activity) != null }

        // Waits until the context flow has a value, then reads it again, because settle returns
        // only a Boolean.
        val context = settle(activity) { scope.getInstance(BookingLaunchDarklyContextInfoFlow::class.java).state.value != null }
            .let { scope.getInstance(BookingLaunchDarklyContextInfoFlow::class.java).state.value }
        // The shop tapped on home is shop-1, and its id is the one the context carries.
        assertEquals("shop-1", context?.shopId)
    }

    // ------------------------------------------------------------------ helpers

    private val BookingFlowFragment.state get() = viewModel.liveState.value as BookingFlow.State

    /** The flow the root flow opens at shop-1 (tapped on home), signed in, with Jamal and a haircut picked. */
    private fun flowAtShop1WithHaircut(): Pair<BookingFlowFragment, MainActivity> {
        // Picks the barber and the haircut by sending outputs straight to the view model, loading
        // both from the repositories, rather than tapping through those steps.
        scope.signInSeededCustomer(backend)
        val activity = launch()
        tap(activity, "Northside Barbers SoHo")
        val flow = settle(activity) { flowOf(activity) != null }.let { flowOf(activity)!! }
        // The shop the flow already holds, whose id and currency price the barber's services.
        val shop = flow.state.orderSelection.shop!!
        val barber = runBlocking { scope.getInstance(BarbersRepository::class.java).getBarber("barber-2").getOrThrow() }
        val haircut = runBlocking { scope.getInstance(ServicesRepository::class.java).fetchBarberServices("barber-2", shop.id, shop.currency).getOrThrow() }
            .filter { it.id == "svc-1" }
        flow.viewModel.onOutput(BookingChooseBarberFlow.Output.OnBarberItemSelected(barber))
        flow.viewModel.onOutput(BookingChooseService.Output.ServicesSelected(haircut))
        // Returns once the flow has finished loading after both selections.
        settle(activity) { !flow.state.info.isLoading }
        return flow to activity
    }

    /**
     * The controller from the last launch, kept so the next launch can tear it down.
     */
    private var started: ActivityController<MainActivity>? = null

    /** From the launcher (or [intent]); the app is closed first if it was open. */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): MainActivity {
        // Pauses, stops and destroys the earlier activity in lifecycle order; does nothing on the
        // first launch.
        started?.pause()?.stop()?.destroy()
        started = Robolectric.buildActivity(MainActivity::class.java, intent).started()
        return started!!.get()
    }

    /** The server answers on its own threads: the looper runs until [done] (or a while). */
    private fun settle(activity: FragmentActivity, done: () -> Boolean): Boolean {
        // At most 150 rounds of a 100 ms real sleep plus 300 ms of looper time, so about 15 s real
        // and 45 s of looper time in all; on timeout it returns false without failing, and callers
        // assert where it matters.
        for (round in 0 until 150) { // as many rounds as StartedApp.settle
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // runCatching turns an exception in done into false, so a condition that dereferences
            // views or state still being built counts as not yet true.
            if (runCatching(done).getOrDefault(false)) return true
        }
        return false
    }

    /**
     * Lists the view and all its descendants depth-first, parents before children.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** Taps the shown text, as a finger does: on its clickable parent, once that is enabled. */
    private fun tap(activity: FragmentActivity, text: String) {
        // An exact trimmed match wins over a substring match; for example, "Book" picks a "Book"
        // label over "Book now" when both show, and matches "Book now" only when no exact label
        // exists.
        fun find() = all(activity.window.decorView).filter { it.isShown && it is TextView }.let { views ->
            views.firstOrNull { (it as TextView).text?.toString()?.trim() == text } ?: views.firstOrNull { (it as TextView).text?.toString()?.contains(text) == true }
        }?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.isClickable } }?.takeIf { it.isEnabled && it.getGlobalVisibleRect(Rect()) }
        settle(activity) { find() != null }
        // Fails with every shown text listed, so a failed tap shows what was on the screen.
        val v = find() ?: error("nothing enabled to tap for '$text' in " + all(activity.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text })
        v.performClick()
    }

    /** Taps the view with the id [name] once it is shown, enabled and on the screen. */
    private fun tapId(activity: FragmentActivity, name: String) {
        // Waits until the view with that id is shown, enabled and on the screen, then finds it
        // again and clicks it.
        settle(activity) { viewWithId(activity, name)?.let { it.isShown && it.isEnabled && it.getGlobalVisibleRect(Rect()) } == true }
        val v = viewWithId(activity, name)?.takeIf { it.isShown && it.isEnabled && it.getGlobalVisibleRect(Rect()) } ?: error("no shown, enabled $name on the screen")
        v.performClick()
    }

    /** As a finger does: only a shown, enabled view (waited for). */
    private fun tap(activity: FragmentActivity, view: View) {
        // Unlike the text form, this tap fails through an assertion that reports the view's shown
        // and enabled flags.
        settle(activity) { view.isShown && view.isEnabled && view.getGlobalVisibleRect(Rect()) }
        assertTrue("$view shown ${view.isShown}, enabled ${view.isEnabled}", view.isShown && view.isEnabled && view.getGlobalVisibleRect(Rect()))
        view.performClick()
    }

    /**
     * Matches by substring across every shown TextView, so "Haircut" also matches longer labels
     * that contain it.
     */
    private fun shows(activity: FragmentActivity, text: String) =
        all(activity.window.decorView).any { it.isShown && (it as? TextView)?.text?.contains(text) == true }

    /**
     * Resolves the id by its resource name at runtime, in the app's package.
     */
    private fun viewWithId(activity: FragmentActivity, name: String): View? =
        activity.window.decorView.findViewById(app.resources.getIdentifier(name, "id", app.packageName))

    private fun editText(activity: FragmentActivity) =
        all(activity.window.decorView).firstOrNull { it.isShown && it is android.widget.EditText } as android.widget.EditText?

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * The first BookingFlowFragment at any depth, or null when no flow is open.
     */
    private fun flowOf(activity: FragmentActivity) = fragments(activity.supportFragmentManager).filterIsInstance<BookingFlowFragment>().firstOrNull()

    /**
     * The step fragment currently in the flow's container.
     */
    private fun stepOf(flow: BookingFlowFragment): Fragment? =
        flow.childFragmentManager.findFragmentById(com.privovik.squire.R.id.bookingFlowFragment)
}
