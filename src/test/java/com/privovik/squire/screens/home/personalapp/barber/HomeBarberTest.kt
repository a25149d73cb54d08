/*
 * Builds HomeBarberViewModel by hand from the root scope's repositories and records the parent
 * outputs in a list. The connected barber is written straight into the personal-app repository's
 * shared preferences beforehand. Reading runtime starts the screen's work, and the test idles the
 * main looper until two outputs arrive or ten seconds pass. It then dispatches the booking click
 * and checks the output that click produces.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.privovik.common.analytics.AnalyticsService
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.data.rootScopeOn
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The personal app's barber home on the app's root scope: the connected barber loads from the backend stand-in and booking starts with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeBarberTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun theConnectedBarberLoadsThenBookingStartsWithThem() {
        val scope = rootScopeOn(server)
        val personalApp = scope.getInstance(CurrentPersonalAppRepository::class.java)
        // The Gson JSON of PersonalAppDao is stored under SHARED_PREFS_BARBER_APP_KEY; commit
        // writes synchronously, so the value is in place before the runtime starts.
        personalApp.sharedPreferences.edit().putString("SHARED_PREFS_BARBER_APP_KEY",
            Gson().toJson(CurrentPersonalAppRepository.PersonalAppDao("barber-1", "shop-1"))).commit()
        val outputs = mutableListOf<HomeBarber.Output>()
        val viewModel = HomeBarberViewModel(SavedStateHandle(), HomeBarber.Deps(
            HomeBarberArgs(), scope.getInstance(BarbersRepository::class.java), scope.getInstance(ShopsRepository::class.java), personalApp,
            object : HomeBarber.ParentListener { override fun onOutput(output: HomeBarber.Output) { outputs += output } },
            HomeBarber.Inputs(), scope.getInstance(AnalyticsService::class.java), Router(),
        ))
        viewModel.runtime // the screen starts the runtime as it first reads the state
        val deadline = System.currentTimeMillis() + 10_000
        // Loops until two outputs arrive or the 10 s deadline passes; the two are compared as a
        // set, so their order is not checked.
        while (outputs.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals(setOf(HomeBarber.Output.LoadedBarberInfo, HomeBarber.Output.CanShowUpActions(true)), outputs.toSet())

        viewModel.dispatch(HomeBarber.Msg.BookNewAppointmentClicked())
        // One full idle runs the click's work; the last output must then be the booking request
        // for barber-1 at shop-1.
        shadowOf(Looper.getMainLooper()).idle()
        val book = outputs.last() as HomeBarber.Output.BookShopAndBarber
        assertEquals("barber-1" to "shop-1", book.barber.id to book.shop.id)
        // The state must have left loading once the barber has loaded.
        assertTrue(!viewModel.runtime.state.isLoading)
    }
}
