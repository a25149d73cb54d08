/*
 * Tests the splash screen with a controller whose brand members are fixed. The controller uses a
 * real force-update API client aimed at the StandInServer and storage in shared preferences. One
 * test runs the update check against the server and then shows the force-update notice; the other
 * shows an error and taps retry. showSplash installs the controller, its app version and a fake
 * update manager into the application's scope and then creates the fragment, and show pushes a
 * state and idles the main looper so the views catch up.
 */
package com.privovik.splash

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.privovik.common.AppVersion
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.resources.Text
import com.privovik.splash.databinding.FragmentSplashBinding
import com.privovik.splash.forceupdate.CheckUpdateResponse
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateApiProvider
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.splash.forceupdate.ForceUpdateStorageImpl
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.squareup.moshi.Moshi
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.PermissionsFragmentScreen
import navigation.Router
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.config.Module

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /** The controller's brand-specific members; the loading work itself is the brand's. */
    class Controller(
        override val forceUpdateApi: ForceUpdateApi,
        override val forceUpdateStorage: ForceUpdateStorage,
    ) : SplashController() {
        /**
         * Counts onRetry calls; the retry test reads it.
         */
        var retries = 0
        override val appVersion = object : AppVersion {
            override val version = Text.PlainText("3.16")
        }
        override val navigator = Router()
        override val loadedState = PermissionsFragmentScreen(fragmentCreator = { Fragment() })
        override val dispatchers: DispatchersHolder = DispatchersHolderImpl.default
        override val packageName = "com.example.clientapp"
        /**
         * Returns ContentRequested at once and never calls onBalanceRequest, because these tests
         * set the states themselves through show.
         */
        override suspend fun doWorkDuringSplash(onBalanceRequest: suspend () -> Unit) =
            Splash.State.OnSplashResultState.ContentRequested

        override suspend fun onRetry() {
            retries++
        }
    }

    /**
     * A per-test rule, so each test starts with its own server state. The API client below is
     * built on its baseUrl.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
    /**
     * Force-update state is kept in the "splash" preferences file of the test's activity.
     */
    private val storage = ForceUpdateStorageImpl(activity.getSharedPreferences("splash", 0))
    private val controller = Controller(
        ForceUpdateApiProvider(Moshi.Builder().build(), OkHttpClient(), server.baseUrl()).get(),
        storage,
    )

    /** Shows the controller's splash fragment with its Deps from the scope, as the activity does. */
    private fun showSplash(): FragmentSplashBinding {
        Toothpick.openScope(activity.application).installModules(Module().apply {
            bind(SplashController::class.java).toInstance(controller)
            bind(AppVersion::class.java).toInstance(controller.appVersion)
            bind(AppUpdateManager::class.java).toInstance(FakeAppUpdateManager(activity))
        })
        // The fragment comes from the controller and is placed in the activity's content view,
        // which is the same container id its args name.
        val fragment = controller.createFragment(SplashArgs.ContentByContainerId(android.R.id.content))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return FragmentSplashBinding.bind(fragment.requireView())
    }

    /**
     * updateState suspends, hence runBlocking. Two seconds of looper time then run the posted UI
     * work and any delays up to that length.
     */
    private fun show(state: Splash.State) {
        runBlocking { controller.updateState(state) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun theServersForceUpdateAnswerIsKeptAndItsNoticeLeavesNoWayOn() {
        // A minimum of 4.0 is above the controller's 3.16, so the check below must come back as
        // Force.
        server.setMinimumVersion("4.0")
        runBlocking { controller.performStateUpdateRequest("com.example.clientapp", "3.16") }
        // The answer is stored, and right after storing it no new check is due.
        assertEquals(CheckUpdateResponse.Update.Force, storage.getState())
        assertFalse(storage.isCheckDue())

        val binding = showSplash()
        show(Splash.State.OnSplashResultState.ForceUpdate)
        assertEquals(activity.getString(R.string.splash_screen_force_update), binding.titleText.text.toString())
        assertEquals(activity.getString(R.string.takeover_update_title), binding.labelView.text.toString())
        // The force notice shows no secondary button, so the only action offered is the update
        // itself.
        assertFalse(binding.secondaryButton.isShown)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndItsButtonRetries() {
        val binding = showSplash()
        show(Splash.State.Error(Text.PlainText("No connection")))
        assertEquals("No connection", binding.titleText.text.toString())
        assertEquals(activity.getString(R.string.generic_button_retry), binding.labelView.text.toString())

        // The error's action button leads to onRetry. After one idle the count is 1, i.e. one
        // retry per tap.
        binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.retries)
    }
}
