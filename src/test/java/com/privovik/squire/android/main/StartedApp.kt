package com.privovik.squire.android.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.privovik.squire.R
import com.privovik.squire.screens.splash.CommonSplashFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * `MainActivity` started from the launcher intent, and what a user does on it: taps on views shown
 * in any of the app's windows, typing into the shown text fields.
 */
class StartedApp {

    /** A link opened while the app runs comes to the activity as a new intent, through this. */
    val controller = RuntimeEnvironment.getApplication().let {
        Robolectric.buildActivity(MainActivity::class.java, it.packageManager.getLaunchIntentForPackage(it.packageName)).started()
    }

    val activity: MainActivity = controller.get()

    /** The app's windows, the top one first. */
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        @Suppress("UNCHECKED_CAST")
        (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>)
            .filter { it.isShown }.reversed()
    }

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    /** The view [id] on top: in the top window that shows one, the one drawn last. */
    fun shown(id: Int): View? = windows().firstNotNullOfOrNull { window -> all(window).lastOrNull { it.id == id && it.isShown } }

    fun fragments(manager: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> showing(): Boolean = fragments().any { it is T && it.isResumed && it.view?.isShown == true }

    /**
     * The server answers on its own threads: the looper runs until [done]. Robolectric draws no
     * frames, so the windows are drawn here (the drawer slides, and calls back, from its draw).
     */
    fun settle(done: () -> Boolean) {
        val settled = within(150, done)
        assertTrue(fragments().map { it.javaClass.simpleName }.toString(), settled)
    }

    /** Whether [done] comes within [rounds] rounds of the looper, each drawing the windows. */
    fun within(rounds: Int, done: () -> Boolean): Boolean {
        val frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)
        for (round in 0 until rounds) {
            if (done()) return true
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            windows().forEach { it.draw(Canvas(frame)) }
        }
        return done()
    }

    fun tap(id: Int) {
        settle { shown(id)?.isEnabled == true }
        shown(id)!!.performClick()
    }

    /**
     * Once the splash has gone, the home's sign-in button, then the auth home's, then a code sent
     * to [phone] and typed in.
     */
    fun signInByCode(phone: String) {
        val earlier = BackendServer.lastCodeFor(phone)
        settle { !showing<CommonSplashFragment>() }
        tap(R.id.buttonSignInSignUp)
        tap(R.id.signInButton)
        type(R.id.emailInput, phone)
        tap(R.id.acceptButton)
        settle { BackendServer.lastCodeFor(phone) != earlier && shown(R.id.editingCodeContainer)?.translationX == 0f } // the code page has slid in
        type(R.id.textfield, BackendServer.lastCodeFor(phone)!!)
    }

    /** Whether a shown view in any window reads [text]. */
    fun showsText(text: String): Boolean = windows().any { window -> all(window).any { it.isShown && (it as? TextView)?.text?.toString() == text } }

    /** Taps the shown text [text] where a finger would: on the view around it that takes taps. */
    fun tap(text: String) {
        fun target() = windows().firstNotNullOfOrNull { window -> all(window).lastOrNull { it.isShown && (it as? TextView)?.text?.toString() == text } }
            ?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } }
        settle { target()?.isEnabled == true }
        target()!!.performClick()
    }

    /** Types into the text field shown as [id], or the [field]th one inside it. */
    fun type(id: Int, text: String, field: Int = 0) {
        settle { (shown(id)?.let { all(it) }?.count { it is EditText } ?: 0) > field }
        (all(shown(id)!!).filter { it is EditText }[field] as EditText).apply { requestFocus() }.setText(text)
    }
}
