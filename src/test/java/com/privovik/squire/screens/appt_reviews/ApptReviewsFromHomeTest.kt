package com.privovik.squire.screens.appt_reviews

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.android.main.StartedApp
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.bookHaircutAsGuest
import com.privovik.squire.databinding.FragmentApptReviewsBinding
import com.privovik.squire.screens.appt_reviews.main.ApptReviewsFragment
import java.time.Clock
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With appointment reviews on, a customer whose haircut is over starts the app from the launcher
 * and signs in: the home asks for the review through the pop-up queue in that session, the
 * customer rates it with stars and a text, and the worker sends the rating to the server.
 */
@RunWith(RobolectricTestRunner::class)
class ApptReviewsFromHomeTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
        private val backend get() = standIn.server
    }

    @After
    fun tearDown() {
        closeStarted()
        System.clearProperty("squire.flags")
    }

    @Test
    fun aPastHaircutIsRatedFromThePopUpAndTheRatingReachesTheServer() {
        System.setProperty("squire.flags", "appt-reviews=true,text-reviews=true")
        // A haircut ten days ago, booked while the server's clock stood twelve days back.
        backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(-12)))
        val booking = bookHaircutAsGuest(backend, phone = "+12125550100", daysAhead = -10)
        backend.setClock(Clock.systemUTC())

        val app = StartedApp()
        app.signInByCode("+12125550100")
        val activity = app.activity
        val reviews = settle { fragments(activity.supportFragmentManager).firstOrNull { it is ApptReviewsFragment && it.view != null } }
        val screen = FragmentApptReviewsBinding.bind(reviews!!.requireView())
        screen.star4.performClick()
        settle { screen.submit.isEnabled.takeIf { it } }
        screen.textReview.setText("Great fade")
        screen.submit.performClick()

        val rating = settle { appointment(booking.appointmentId).optInt("appointmentRating").takeIf { it > 0 } }
        assertEquals(4, rating)
        settle { reviews.takeIf { !it.isAdded } }
        assertEquals(false, reviews.isAdded)
    }

    private fun appointment(id: String) = JSONObject(OkHttpClient().newCall(Request.Builder()
        .url(backend.baseUrl() + "appointment/$id").build()).execute().body!!.string())

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The server and the worker answer on their own threads: the looper runs until [done] gives a value. */
    private fun <T> settle(done: () -> T?): T? {
        for (round in 0 until 60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            done()?.let { return it }
        }
        return done()
    }
}
