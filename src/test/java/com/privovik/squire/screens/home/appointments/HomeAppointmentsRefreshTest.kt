package com.privovik.squire.screens.home.appointments

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.color.MaterialColors
import com.privovik.squire.R
import com.privovik.squire.android.main.StartedApp
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.bookHaircutAsGuest
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.screens.appointment_details.AppointmentDetailsFragment
import com.privovik.squire.screens.appointment_list.AppointmentListFragment
import com.privovik.squire.screens.home.main_flow.HomeMainFlowFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick

/**
 * The signed-in home with a booking made on the server, as the app starts it from the launcher:
 * the booking shows once, and one made since (not in the app) shows after a pull to refresh; a
 * confirmation link opens its appointment and leaves both on the home; cancelled there, the
 * appointment reads so in the appointments list, in the error colour.
 */
@RunWith(RobolectricTestRunner::class)
class HomeAppointmentsRefreshTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun theBookingShowsOnceAPullBringsOneMadeSinceAndALinkKeepsBoth() {
        val application = RuntimeEnvironment.getApplication()
        val booking = Toothpick.openScope(application).signInAndBookHaircut(standIn.server)
        val app = StartedApp()
        fun cards() = textsOn(app.activity.window.decorView).count { it == "Lakeview Grooming" }
        app.settle { cards() > 0 }
        assertEquals(1, cards())

        bookHaircutAsGuest(standIn.server, phone = "+12125550100")
        val home = app.fragments().filterIsInstance<HomeAppointmentsFragment>().first()
        // What a pull on the list sends.
        home.dispatch(HomeAppointments.Msg.OnRefresh)
        app.settle { cards() > 1 }
        assertEquals(2, cards())

        fun link() = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/notifications/appointment-confirmation/${booking.code}"))
        app.controller.newIntent(link())
        app.settle { app.showing<AppointmentDetailsFragment>() }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.settle { !app.showing<AppointmentDetailsFragment>() && cards() > 0 }
        assertEquals(2, cards())

        // The list words the cancellation as the details do.
        val canceled = application.getString(R.string.order_details_canceled_status)
        app.controller.newIntent(link())
        app.tap(R.id.btnCancel)
        app.tap(R.id.cancel)
        app.settle { canceled in textsOn(app.activity.window.decorView) }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.tap(R.id.buttonMenu)
        app.settle { (app.fragments().first { it is HomeMainFlowFragment }.view as DrawerLayout).isDrawerOpen(GravityCompat.START) }
        app.tap(R.id.navDrawerTitle)
        app.settle { app.showing<AppointmentListFragment>() && "Ava Novak at Lakeview Grooming" in textsOn(app.activity.window.decorView) }
        assertTrue(canceled in textsOn(app.activity.window.decorView))
        // It reads in the theme's error colour.
        val row = viewsOn(app.activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == canceled }
        val colors = (row.text as? Spanned)?.getSpans(0, row.length(), ForegroundColorSpan::class.java)?.map { it.foregroundColor }
        assertEquals(listOf(MaterialColors.getColor(row, R.attr.colorError)), colors)
    }

    private fun viewsOn(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsOn(g.getChildAt(it)) } } ?: emptyList())

    private fun textsOn(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
