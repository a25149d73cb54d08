package com.privovik.squire.screens.home.appointments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.bookHaircutAsGuest
import com.privovik.squire.data.signInAndBookHaircut
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

/**
 * The signed-in home with a booking made on the server, as the app starts it from the launcher:
 * the booking shows once, and one made since (not in the app) shows after a pull to refresh.
 */
@RunWith(RobolectricTestRunner::class)
class HomeAppointmentsRefreshTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        Toothpick.reset()
    }

    @Test
    fun theBookingShowsOnceAndAPullBringsOneMadeSince() {
        val application = RuntimeEnvironment.getApplication()
        Toothpick.openScope(application).signInAndBookHaircut(standIn.server)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).setup().get()
        fun cards() = textsOn(activity.window.decorView).count { it == "Lakeview Grooming" }
        settle { cards() > 0 }
        assertEquals(1, cards())

        bookHaircutAsGuest(standIn.server, phone = "+12125550100")
        val home = fragments(activity.supportFragmentManager).filterIsInstance<HomeAppointmentsFragment>().first()
        // What a pull on the list sends.
        home.dispatch(HomeAppointments.Msg.OnRefresh)
        settle { cards() > 1 }
        assertEquals(2, cards())
    }

    /** Runs the main looper, with the server answering on its own threads, until [done] or 12 s. */
    private fun settle(done: () -> Boolean) {
        repeat(60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (done()) return
        }
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun textsOn(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
