package com.privovik.squire.screens.review

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.cart.toBookedOrder
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.databinding.FragmentHomeAppointmentsBinding
import com.privovik.squire.databinding.FragmentReviewPromptBinding
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.booking.BookingOverlay
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYouFragment
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.screens.home.appointments.HomeAppointmentsFragment
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.screens.review.prompt.FlagshipReviewPromptFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.Router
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
import toothpick.Toothpick

/**
 * A booking started from the home's Book button ends on the thank-you screen; closing it brings the
 * review prompt over the home. "Love it" starts the review (the library's fake stands in for Play
 * on this host); once it is done the prompt is gone and the session's booking is taken as handled.
 */
@RunWith(RobolectricTestRunner::class)
class RateAppAfterBookingTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
        private val backend get() = standIn.server
    }

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun closingTheThankYouScreenAsksForAReviewAndLoveItRunsIt() {
        val application = RuntimeEnvironment.getApplication()
        val root = Toothpick.openScope(application)
        val booking = root.signInAndBookHaircut(backend)
        val order = runBlocking { root.getInstance(AppointmentsRepository::class.java).api.getCustomerSale(booking.saleId).getOrThrow() }.toBookedOrder()

        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        val fm = activity.supportFragmentManager
        val home = settle { fragments(fm).firstOrNull { it is HomeAppointmentsFragment && it.view != null } }!!
        FragmentHomeAppointmentsBinding.bind(home.requireView()).btnBook.performClick()
        val flow = settle { fragments(fm).firstOrNull { it is BookingFlowFragment && it.view != null } as BookingFlowFragment? }!!
        // The booking is placed: the flow shows its thank-you screen, which the customer closes.
        flow.scope.getInstance(Router::class.java, BookingOverlay::class.java.name)
            .navigateTo(Screens.BookingV3.thankYou(BookingThankYouArgs(order, null, false)))
        val thankYou = settle { fragments(fm).firstOrNull { it is BookingThankYouFragment && it.view != null } }!!
        thankYou.requireView().findViewById<android.view.View>(com.privovik.squire.R.id.close)!!.performClick()

        val prompt = settle { fragments(fm).firstOrNull { it is FlagshipReviewPromptFragment && it.view != null } }
        assertTrue(fragments(fm).map { it.javaClass.simpleName }.toString(), prompt != null)
        FragmentReviewPromptBinding.bind(prompt!!.requireView()).primaryButton.performClick()

        val helper = activity.scope.getInstance(InAppReviewHelper::class.java)
        settle { (fragments(fm).none { it is FlagshipReviewPromptFragment } && !helper.bookingFlowState.isBookingFlowHappenedInCurrentSession).takeIf { it } }
        assertEquals(emptyList<Fragment>(), fragments(fm).filterIsInstance<FlagshipReviewPromptFragment>())
        assertEquals(false, helper.bookingFlowState.isBookingFlowHappenedInCurrentSession)
        assertEquals(false, helper.shouldAskForReview)
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The server answers on its own threads: the looper runs until [done] gives a value. */
    private fun <T> settle(done: () -> T?): T? {
        for (round in 0 until 60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            done()?.let { return it }
        }
        return done()
    }
}
