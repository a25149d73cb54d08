package com.privovik.squire.screens.account.edit_phone

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import backend.BackendServer
import com.privovik.alerts.AlertShower
import com.privovik.common.globalerror.GlobalErrorManager
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.features.permissions.PermissionsManager
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.main.started
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.account.details.AccountDetailsFragment
import com.privovik.squire.screens.account.edit_phone.EditPhone.Msg
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotificationsFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.ktp.binding.module
import java.time.Duration

/**
 * Changing the phone from the profile: the number is sent, then the code the server texted to it
 * confirms the change; the screen, opened over the profile, keeps a touch on its empty part.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditPhoneTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun theTextedCodeConfirmsTheNewPhone() {
        val scope = rootScopeOn(server).apply { signInSeededCustomer(server) }
        val customers = scope.getInstance(CustomersRepository::class.java)
        runBlocking { customers.refreshCustomer() }
        val viewModel = EditPhoneViewModel(SavedStateHandle(), EditPhone.Deps(
            customers, scope.getInstance(CurrentCustomerV3Repository::class.java), Router(), AlertShower.Inputs(), ErrorDelegate(),
        ))
        viewModel.dispatch(Msg.PhoneChanged("+12125550177"))
        viewModel.dispatch(Msg.SubmitClicked)
        // Waits for the server to accept the number, since the code is only issued after this.
        runUntil { viewModel.runtime.state.codeSent }

        // lastCodeFor returns the code the backend server sent to that number.
        viewModel.dispatch(Msg.CodeChanged(BackendServer.lastCodeFor("+12125550177")))
        viewModel.dispatch(Msg.SubmitClicked)
        // This is checked straight after dispatch, before the looper runs, so the confirmation is
        // still in flight.
        assertTrue(viewModel.runtime.state.isLoading)
        runUntil { !viewModel.runtime.state.isLoading }

        // The refresh makes CurrentCustomerRepository hold the customer as the server now has it.
        runBlocking { customers.refreshCustomer() }
        assertEquals("+12125550177", scope.getInstance(CurrentCustomerRepository::class.java).current()?.phone)
    }

    @Test
    @Config(qualifiers = "w411dp-h860dp")
    fun aTouchOnItsEmptyPartReachesNothingOfTheProfileBelow() {
        val root = rootScopeOn(server).apply { signInSeededCustomer(server) }
        runBlocking { root.getInstance(CustomersRepository::class.java).refreshCustomer() }
        // What MainActivity's module and the root flow bind for the screens under them.
        root.installModules(module {
            // The router is bound under the FlowNavigation name.
            bind(Router::class.java).withName(FlowNavigation::class.java).toInstance(Router())
            bind(PermissionsManager::class.java).to(AndroidPermissionsManager::class.java).singleton()
            // This error manager does nothing on show, so any error raised during the test needs
            // no real UI.
            bind(GlobalErrorManager::class.java).toInstance(object : GlobalErrorManager {
                override fun show(text: Text, callback: () -> Unit) = Unit
            })
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, Screens.Account.flow().fragmentCreator.create(activity) as Fragment).commitNow()
        // The profile is a child fragment inside the flow, so the search has to reach nested
        // managers.
        runUntil { fragments(activity.supportFragmentManager).any { it is AccountDetailsFragment && it.isResumed } }
        val details = fragments(activity.supportFragmentManager).filterIsInstance<AccountDetailsFragment>().single()
        runUntil { details.viewModel.runtime.state.customer != null }
        // Tapping the phone row opens the phone editing screen over the profile.
        details.requireView().findViewById<View>(R.id.textPhone)!!.performClick()
        runUntil { fragments(activity.supportFragmentManager).any { it is EditPhoneFragment && it.isResumed } }

        // A finger where the profile's Notifications row lies below the new phone's empty part.
        val point = IntArray(2).also { details.requireView().findViewById<View>(R.id.changeNotifications)!!.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // A DOWN and then an UP at the same time and point, 10 px inside the row's top-left
        // corner, are dispatched to the decor view the way a real tap would arrive.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, point[0] + 10f, point[1] + 10f, 0))
        }
        // The profile asks the server for the settings before it opens them.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        // No notifications screen means the phone screen took the tap and it never reached the
        // profile.
        assertTrue(fragments(activity.supportFragmentManager).none { it is EditNotificationsFragment })
    }

    /**
     * Depth-first: each fragment is followed by every fragment under its child manager.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Pumps 100 ms of fake looper time per round, with a 10 ms real sleep for server threads. It
     * gives up after 10 s of wall time and fails through the final assertion.
     */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
