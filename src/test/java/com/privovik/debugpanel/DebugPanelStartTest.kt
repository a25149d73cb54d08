package com.privovik.debugpanel

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.screens.auth_flow.auth_home.AuthHomeFragment
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess
import toothpick.Toothpick

/**
 * A debug build started from the launcher (`-Dsquire.debug=true`, as the README's start command
 * passes it): the started activity shows the panel's button, a tap opens the panel, and from it
 * the user resets a store, turns a feature flag's override on and switches the backend
 * environment, on which the app restarts; the flag's effect shows in the restarted app.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, so the app's classes (BuildConfig) load anew, as at a process start.
@Config(instrumentedPackages = ["com.privovik.debugpanel"])
class DebugPanelStartTest {

    companion object {
        @ClassRule @JvmField val standIn = StandInServer()

        @ClassRule @JvmField val debugBuild = object : ExternalResource() {
            override fun before() { System.setProperty("squire.debug", "true") }
            override fun after() { System.clearProperty("squire.debug") }
        }
    }

    private val application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun theButtonOpensThePanelThatResetsAStoreOverridesAFlagAndSwitchesTheBackend() {
        val scope = Toothpick.openScope(application)
        val newFeatures = scope.getInstance(NewFeatureStorage::class.java).apply { markSeen(NewFeatureType.GroupAppointment) }
        val main = start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        val button = startButton(main)!!
        assertTrue(button.isShown)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5f, 5f, 0))
        }
        val panel = Robolectric.buildActivity(DebugPanelActivity::class.java, shadowOf(main).nextStartedActivity).started().get()
        settle { textView(panel, "GA modal seen: true") != null }

        // A store resets: the panel reads it anew.
        click(textView(panel, "Reset New Feature Modal seen state")!!)
        settle { textView(panel, "GA modal seen: false") != null }
        assertFalse(newFeatures.isModalSeen)

        // The override turns on, then the Google sign-in flag flips.
        click(views(panel.window.decorView).filterIsInstance<Switch>().first { it.text == "Should override default toggles" })
        val google = views(panel.window.decorView).filterIsInstance<Switch>().first { it.text == "GoogleSignIn" }
        val googleOn = !google.isChecked
        click(google)
        assertEquals(googleOn, views(panel.window.decorView).filterIsInstance<Switch>().first { it.text == "GoogleSignIn" }.isChecked)

        // Another backend environment: the app restarts on it.
        val environments = scope.getInstance(EnvironmentProvider::class.java)
        val spinner = views(panel.window.decorView).filterIsInstance<Spinner>()
            .first { (it.adapter.getItem(0) as Any).toString().startsWith("demo") }
        val staging = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString().startsWith("staging:") }
        spinner.setSelection(staging)
        settle { shadowOf(application).peekNextStartedActivity() != null }
        val restart = shadowOf(application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals("staging", environments.get().name)

        // The restarted app: its sign-in offers Google sign-in as the flag now says.
        val again = start(restart)
        val signIn = views(again.window.decorView).first { it.id == com.privovik.squire.R.id.buttonSignInSignUp && it.isShown }
        signIn.performClick()
        settle { authHome(again)?.view != null }
        assertEquals(googleOn, authHome(again)!!.requireView().findViewById<View>(com.privovik.squire.R.id.googleSignInButton)!!.isShown)
    }

    private fun authHome(activity: MainActivity): AuthHomeFragment? = fragments(activity.supportFragmentManager).filterIsInstance<AuthHomeFragment>().firstOrNull()

    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun start(intent: Intent): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).started().get().also { main ->
            settle { textView(main, "Northside Barbers SoHo") != null && startButton(main)?.isShown != false }
        }

    private fun click(view: View) {
        view.performClick()
        settle { true }
    }

    private fun startButton(activity: Activity) = views(activity.window.decorView).filterIsInstance<MovableDebugPanelStartView>().firstOrNull()

    private fun textView(activity: Activity, text: String) =
        views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /** The server and the panel's restart answer on their own threads: the looper runs until [done]. */
    private fun settle(done: () -> Boolean) {
        for (round in 0 until 40) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (round > 2 && done()) return
        }
    }
}

private fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** A release start (no `squire.debug`) from the launcher shows no debug panel button. */
@RunWith(RobolectricTestRunner::class)
class ReleaseStartTest {

    companion object {
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun aReleaseStartShowsNoDebugPanelButton() {
        val application = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(views(main.window.decorView).none { it is MovableDebugPanelStartView })
    }
}
