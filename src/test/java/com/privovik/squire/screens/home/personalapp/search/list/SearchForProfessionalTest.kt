/*
 * Builds SearchForProfessionalViewModel on the root scope's BarbersRepository and dispatches
 * messages to it directly. A real search for "marco" is awaited by idling the main looper until
 * loading ends or ten seconds pass. A result for an older query, dispatched by hand afterwards,
 * must then leave the found list unchanged.
 */
package com.privovik.squire.screens.home.personalapp.search.list

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Msg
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

/** Searching for a personal-app professional through the screen's view model, on the app's root scope against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchForProfessionalTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun findsTheServersProfessionalAndDropsAResultForAnOlderQuery() {
        val scope = rootScopeOn(server)
        // The empty lambda drops every output meant for the parent.
        val viewModel = SearchForProfessionalViewModel(SavedStateHandle(), SearchForProfessional.Deps(
            Router(), {}, scope.getInstance(BarbersRepository::class.java), ErrorDelegate(), AlertShower.Inputs(),
        ))
        viewModel.dispatch(Msg.SearchInputUpdated("marco"))
        viewModel.dispatch(Msg.OnSearchRequested())
        // Loading is already set right after the request, before any answer.
        assertTrue(viewModel.runtime.state.isLoading)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.runtime.state.isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }

        // single() requires exactly one professional in the result.
        val found = viewModel.runtime.state.resultBarbers!!.single()
        assertEquals("barber-1" to "shop-1", found.barberId to found.shopId)
        assertEquals("Marco Rossi", found.barberName)

        // The query now reads "lena", so the hand-made empty result for "marco" belongs to an
        // older query.
        viewModel.dispatch(Msg.SearchInputUpdated("lena"))
        viewModel.dispatch(Msg.SearchForBarbersResult("marco", Try.Success(emptyList())))
        // The list still holds the server's result, so the stale empty list was dropped.
        assertEquals(listOf(found), viewModel.runtime.state.resultBarbers)
    }
}
