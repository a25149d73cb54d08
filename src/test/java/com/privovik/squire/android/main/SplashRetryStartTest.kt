package com.privovik.squire.android.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.privovik.common.AppVersion
import com.privovik.resources.Text
import com.privovik.splash.R
import com.privovik.splash.databinding.FragmentSplashBinding
import com.privovik.squire.data.StandInServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.config.Module

/**
 * The splash as the app shows it from the launcher: its error and Retry when the server fails the
 * home load, and its update notice when the server's minimum version is above the app's (Play's
 * in-app update can't run here: the library's own fake stands in for it).
 */
@RunWith(RobolectricTestRunner::class)
class SplashRetryStartTest {

    companion object {
        /**
         * One server serves the whole class, so anything a test sets on it stays set until
         * tearDown clears it.
         */
        @ClassRule @JvmField val standIn = StandInServer()
        private val backend get() = standIn.server
    }

    private val application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        backend.setMaintenance(false)
        // A minimum of "0" is below any version, and a null latest version means no optional
        // update is offered.
        backend.setMinimumVersion("0")
        backend.setLatestVersion(null)
        closeStarted()
    }

    @Test
    fun aFailedHomeLoadShowsTheErrorAndRetryShowsTheShops() {
        backend.setMaintenance(true)
        val activity = start()
        val splash = splashOf(activity)
        settle { splash.labelView.isShown && splash.labelView.text.toString() == application.getString(R.string.generic_button_retry) }
        assertTrue(splash.errorContainer.isShown)

        // Maintenance is turned off before Retry is clicked, so the retried load succeeds.
        backend.setMaintenance(false)
        splash.actionButton.performClick()
        settle { "Northside Barbers SoHo" in textsOn(activity.window.decorView) }
        assertTrue(textsOn(activity.window.decorView).toString(), "Northside Barbers SoHo" in textsOn(activity.window.decorView))
        assertFalse(splash.root.isShown)
    }

    @Test
    fun aVersionBelowTheServersMinimumShowsTheUpdateNoticeWhoseButtonStartsPlaysUpdate() {
        // 99.0 is above the app's version, so the check has to demand an update.
        backend.setMinimumVersion("99.0")
        // The fake reports an immediate update with the highest possible version code, so Play's
        // own flow can be started on it.
        val playUpdate = FakeAppUpdateManager(application).apply { setUpdateAvailable(Int.MAX_VALUE, AppUpdateType.IMMEDIATE) }
        // The override goes in before start, so the splash resolves the fake in place of the real
        // AppUpdateManager.
        Toothpick.openScope(application).installTestModules(Module().apply {
            bind(AppUpdateManager::class.java).toInstance(playUpdate)
        })
        val splash = splashOf(start())
        settle { splash.titleText.isShown && splash.titleText.text.toString() == application.getString(R.string.splash_screen_force_update) }
        assertEquals(application.getString(R.string.takeover_update_title), splash.labelView.text.toString())
        assertTrue(splash.actionButton.isShown)
        // A forced update offers no second button to skip it.
        assertFalse(splash.secondaryButton.isShown)

        splash.actionButton.performClick()
        // The fake turns isImmediateFlowVisible on once the app starts the immediate flow through
        // it.
        settle { playUpdate.isImmediateFlowVisible }
        assertTrue(playUpdate.isImmediateFlowVisible)
    }

    @Test
    fun theVersionCheckAsksForTheAppsOwnVersion() {
        backend.setMinimumVersion("3.12")
        Toothpick.openScope(application).installTestModules(Module().apply {
            // With the version bound as "v3.10" against a minimum of 3.12, the forced notice
            // appears only if the check reads this bound AppVersion.
            bind(AppVersion::class.java).toInstance(object : AppVersion { override val version = Text.PlainText("v3.10") })
            bind(AppUpdateManager::class.java).toInstance(FakeAppUpdateManager(application))
        })
        val splash = splashOf(start())
        settle { splash.titleText.isShown && splash.titleText.text.toString() == application.getString(R.string.splash_screen_force_update) }
        assertEquals(application.getString(R.string.splash_screen_force_update), splash.titleText.text.toString())
    }

    @Test
    fun withNoUpdateAtPlayTheUpdateNoticeOpensTheAppsOwnStorePage() {
        backend.setMinimumVersion("99.0")
        Toothpick.openScope(application).installTestModules(Module().apply {
            // Without setUpdateAvailable the fake reports no update, so the button falls back to
            // the store page.
            bind(AppUpdateManager::class.java).toInstance(FakeAppUpdateManager(application))
        })
        val activity = start()
        val splash = splashOf(activity)
        settle { splash.actionButton.isShown && splash.titleText.text.toString() == application.getString(R.string.splash_screen_force_update) }

        splash.actionButton.performClick()
        var store: Intent? = null
        // nextStartedActivity removes each intent it returns, so the sequence drains the queue
        // until null and keeps the first market intent. The `store ?:` keeps a match found in an
        // earlier round.
        settle { store = store ?: generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.scheme == "market" }; store != null }
        assertEquals("market://details?id=${application.packageName}", store?.dataString)
    }

    @Test
    fun anOptionalUpdateIsOfferedAndLaterGoesOnToTheShops() {
        // The minimum stays "0" while the latest is 99.0, so the update is offered but not forced.
        backend.setLatestVersion("99.0")
        val activity = start()
        val splash = splashOf(activity)
        settle { splash.titleText.isShown && splash.titleText.text.toString() == application.getString(R.string.splash_screen_soft_update) }
        assertTrue(splash.titleText.text.toString(), splash.secondaryButton.isShown)

        splash.secondaryButton.performClick()
        settle { !splash.root.isShown }
        assertTrue(textsOn(activity.window.decorView).toString(), "Northside Barbers SoHo" in textsOn(activity.window.decorView))
    }

    private fun start(): MainActivity {
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launcher).started().get()
    }

    /**
     * The binding is made over the splash fragment's existing view, so its fields are the views
     * that are on screen.
     */
    private fun splashOf(activity: MainActivity): FragmentSplashBinding =
        FragmentSplashBinding.bind(activity.supportFragmentManager.findFragmentById(activity.binding.splashContainer.id)!!.requireView())

    /** The server answers on its own threads: the looper runs (less than the splash's 30 s watchdog) until [done]. */
    private fun settle(done: () -> Boolean) {
        // At most 40 rounds: 20 s of looper time and 8 s of real sleep. If the condition is never
        // met it returns silently, and the assertion that follows fails.
        for (round in 0 until 40) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (done()) return
        }
    }

    private fun textsOn(view: View): List<String> = when {
        // Only isShown is checked, so a shown view that its parent clips away still counts.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
