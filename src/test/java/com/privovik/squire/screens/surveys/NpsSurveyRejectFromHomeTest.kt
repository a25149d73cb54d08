package com.privovik.squire.screens.surveys

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.signInAndBookHaircut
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

/**
 * With surveys on, a customer with a past visit starts the app from the launcher and gets the NPS
 * survey; closing it at its first, optional question (back) turns it down on the server.
 */
@RunWith(RobolectricTestRunner::class)
class NpsSurveyRejectFromHomeTest {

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
    fun backAtTheFirstQuestionRejectsTheSurvey() {
        val activity = launchWithPastVisit()
        val fm = activity.supportFragmentManager
        val sheet = settle { fragments(fm).firstOrNull { it is SurveysFragment }?.let { (it as SurveysFragment).bottomSheetDialog?.window?.decorView } }!!
        settle { views(sheet).filterIsInstance<Button>().firstOrNull { it.isShown && it.text == "9" } }!!
        // The sheet's window has the focus while it shows: the back key goes there.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { sheet.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

        assertEquals(true, settle { ("userCampaignId" !in npsOnServer()).takeIf { it } })
        assertTrue(settle { fragments(fm).none { it is SurveysFragment }.takeIf { it } } == true)
    }

    private fun launchWithPastVisit(): MainActivity {
        System.setProperty("squire.flags", "surveys=true,nps-appointments-threshold=1")
        val application = RuntimeEnvironment.getApplication()
        // A haircut ten days ago, booked while the server's clock stood twelve days back.
        backend.setTokenLifetime(Duration.ofDays(30))
        backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(-12)))
        Toothpick.openScope(application).signInAndBookHaircut(backend, daysAhead = -10)
        backend.setClock(Clock.systemUTC())
        return Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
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
