/*
 * Builds the notification preferences view model on a root scope signed in as the seeded customer.
 * The tests dispatch toggles and Save, then read the settings back through UsersRepository to see
 * what the server holds. Results arrive asynchronously, so runUntil pumps the main looper until a
 * state condition holds or ten seconds have passed.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotifications.Msg
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The notification preferences screen's view model on the app's root scope against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditNotificationsTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * Sign-in happens when the test instance is constructed, before any test method runs.
     */
    private val scope = rootScopeOn(server).apply { signInSeededCustomer(server) }
    private val users = scope.getInstance(UsersRepository::class.java)

    /** The screen with the signed-in customer's settings loaded. */
    private fun loadedViewModel(): EditNotificationsViewModel {
        val customers = scope.getInstance(CustomersRepository::class.java)
        // The refresh runs to completion before the view model is built.
        runBlocking { customers.refreshCustomer() }
        val viewModel = EditNotificationsViewModel(SavedStateHandle(), EditNotifications.Dependencies(
            scope.getInstance(CurrentCustomerV3Repository::class.java), customers, users, Router(),
            AlertShower.Inputs(), ErrorDelegate(),
        ))
        // The screen counts as loaded once its notificationSettings are no longer null.
        runUntil { viewModel.runtime.state.notificationSettings != null }
        return viewModel
    }

    @Test
    fun aChannelTurnedOffIsSavedAndTheScreenCloses() {
        val viewModel = loadedViewModel()
        viewModel.dispatch(Msg.NotificationToggled.ToggleConfirmPush)
        viewModel.dispatch(Msg.Save)
        // Waits for the screen's close signal before reading the server.
        runUntil { viewModel.runtime.state.dismissScreen != null }

        val saved = (runBlocking { users.getNotificationSettings() } as Try.Success).value
        assertFalse(saved.confirm.push)
        // The untouched channels are checked too, so a save that cleared more than the toggled
        // flag fails.
        assertTrue(saved.confirm.email && saved.cancel.push && saved.reschedule.push)
    }

    @Test
    fun aKindOfNoticeWithNoChannelLeftIsNotSaved() {
        val viewModel = loadedViewModel()
        // Turns off all three channels of the cancel notice.
        listOf(Msg.NotificationToggled.ToggleCancelPush, Msg.NotificationToggled.ToggleCancelEmail, Msg.NotificationToggled.ToggleCancelPhone)
            .forEach(viewModel::dispatch)
        viewModel.dispatch(Msg.Save)

        // Checked straight after dispatch, without running the looper.
        assertFalse(viewModel.runtime.state.isLoading)
        assertNull(viewModel.runtime.state.dismissScreen)
        // The server still has the cancel push channel on, so nothing was written.
        assertTrue((runBlocking { users.getNotificationSettings() } as Try.Success).value.cancel.push)
    }

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round runs 100 ms of main-looper time and then sleeps 10 ms of real time, so
            // the server's threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // Fails the test when the deadline passes before done() holds.
        assertTrue(done())
    }
}
