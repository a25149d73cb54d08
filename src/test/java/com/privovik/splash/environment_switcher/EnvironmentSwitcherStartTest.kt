/*
 * Starts MainActivity from the launcher intent, holds a touch on the splash's shimmer view to open
 * the environment switcher, and taps its STAGING row. It then checks that a MainActivity start
 * clearing the task was requested, that ShadowProcess saw the process killed, and that the scope's
 * EnvironmentProvider now reports staging. The switcher's rows are found by walking from the
 * activity's fragments to the switcher fragment's bottom sheet dialog window, and settle pumps the
 * looper between steps.
 */
package com.privovik.splash.environment_switcher

import android.content.Intent
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.splash.databinding.FragmentSplashBinding
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import java.time.Duration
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
import org.robolectric.shadows.ShadowProcess
import toothpick.Toothpick

/**
 * Holding the splash's dial opens the environment switcher; picking an environment stores it and
 * restarts the app on it.
 */
@RunWith(RobolectricTestRunner::class)
class EnvironmentSwitcherStartTest {

    companion object {
        /**
         * A class rule: one server serves every test in the class.
         */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    private val application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Closes whatever closeStarted tracks after each test, so the next test starts without
        // them.
        closeStarted()
    }

    @Test
    fun holdingTheSplashDialOpensTheSwitcherWhosePickRestartsTheAppOnIt() {
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).started().get()
        // The splash fragment sits in splashContainer. Binding its view gives access to the
        // shimmer view that is held.
        val splash = FragmentSplashBinding.bind(activity.supportFragmentManager.findFragmentById(com.privovik.squire.R.id.splashContainer)!!.requireView())
        // Down and up share downTime now, and up carries now + 1600. Together with the 1600 ms of
        // looper time idled in between, the press lasts 1.6 seconds.
        val now = SystemClock.uptimeMillis()
        splash.shimmer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        splash.shimmer.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, 5f, 5f, 0))
        settle { switcherRow(activity, "STAGING") != null }

        // The row's text view may not itself take clicks, so the tap goes to its nearest clickable
        // ancestor.
        clickable(switcherRow(activity, "STAGING")!!).performClick()
        // The restart is posted to the looper, so settle waits for the started-activity record
        // before it is read.
        settle { shadowOf(application).peekNextStartedActivity() != null }
        val restart = shadowOf(application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals("staging", Toothpick.openScope(application).getInstance(EnvironmentProvider::class.java).get().name)
    }

    /**
     * Searches only the top-level fragments and their direct children. It yields null when the
     * switcher fragment, its dialog, the dialog's window or a shown matching text is missing.
     */
    private fun switcherRow(activity: MainActivity, text: String): TextView? =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<EnvironmentSwitcherFragment>().firstOrNull()?.bottomSheetDialog?.window?.decorView
            ?.let { texts(it) }?.firstOrNull { it.isShown && it.text.toString() == text }

    /**
     * Climbs the parent chain and returns the first view that is clickable, starting with the view
     * itself.
     */
    private fun clickable(view: View): View = if (view.isClickable) view else clickable(view.parent as View)

    /**
     * Collects every TextView in the subtree in depth-first order. Buttons count too, since they
     * extend TextView.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The looper runs until [done]. */
    private fun settle(done: () -> Boolean) {
        // Up to 30 rounds, each with 100 ms of real sleep and 300 ms of looper time. If done never
        // holds it returns quietly, and the caller's !! or assertion fails instead.
        for (round in 0 until 30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (done()) return
        }
    }
}
