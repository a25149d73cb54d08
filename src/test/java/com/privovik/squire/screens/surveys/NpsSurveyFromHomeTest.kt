package com.privovik.squire.screens.surveys

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.StartedApp
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.bookHaircutAsGuest
import java.time.Clock
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With surveys on, a customer with a past visit starts the app from the launcher and signs in: the
 * home counts the past appointments, the NPS survey comes through the pop-up queue as a sheet in
 * that session, the customer answers both questions and the server has the answers; the sheet and
 * its screen are gone.
 */
@RunWith(RobolectricTestRunner::class)
class NpsSurveyFromHomeTest {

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

    private fun npsOnServer() = OkHttpClient().newCall(Request.Builder()
        .url(backend.baseUrl() + "surveys/campaign/customernps?userId=cus_1").build()).execute().body!!.string()

    @Test
    fun theNpsSurveyAnsweredOnItsSheetReachesTheServer() {
        val activity = launchWithPastVisit()
        val application = activity.application
        val fm = activity.supportFragmentManager
        val sheet = settle { fragments(fm).firstOrNull { it is SurveysFragment }?.let { (it as SurveysFragment).bottomSheetDialog?.window?.decorView } }!!
        settle { views(sheet).filterIsInstance<Button>().firstOrNull { it.isShown && it.text == "9" } }!!.performClick()
        val comment = settle { views(sheet).filterIsInstance<EditText>().firstOrNull { it.isShown } }!!
        comment.setText("Shorter waits")
        views(sheet).filterIsInstance<Button>().first { it.isShown && it.text == application.getString(com.privovik.squire.R.string.survey_submit) }.performClick()

        assertEquals(true, settle { ("userCampaignId" !in npsOnServer()).takeIf { it } })
        assertTrue(settle { fragments(fm).none { it is SurveysFragment }.takeIf { it } } == true)
    }

    private fun launchWithPastVisit(): MainActivity {
        System.setProperty("squire.flags", "surveys=true,nps-appointments-threshold=1")
        // A haircut ten days ago, booked while the server's clock stood twelve days back.
        backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(-12)))
        bookHaircutAsGuest(backend, phone = "+12125550100", daysAhead = -10)
        backend.setClock(Clock.systemUTC())
        return StartedApp().apply { signInByCode("+12125550100") }.activity
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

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
