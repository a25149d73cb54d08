/*
 * Starts MainActivity from the launcher with the system property squire.variant set to personal
 * before each test and cleared after it, against one server shared by the class. shown() finds
 * screens: it picks the last fragment of a type whose view is shown. texts() and tap() read and
 * press them by their visible texts. Every wait goes through settle, which sleeps, idles the main
 * looper and draws the window each round. After 60 rounds it throws with the fragment classes
 * found. The first test sets up the clipboard, the server clock and a past booking before
 * starting; the second clears the clipboard.
 */
package com.privovik.squire.screens.home.main_flow

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.data.signInAndBookHaircut
import com.privovik.squire.databinding.FragmentHomeMainFlowBinding
import com.privovik.squire.screens.home.personalapp.barber.HomeBarberFragment
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarberFragment
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetailsFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalFragment
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarberFragment
import com.privovik.squire.screens.splash.personalapp.PersonalSplashFragment
import java.time.Clock
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

/**
 * The personal app's build (the setting squire.variant=personal), started from the launcher: the
 * welcome screen connects to the barber of a copied link or, with none, to one found by search;
 * the customer's appointments list their past visit once; the drawer disconnects from the barber
 * (back on that screen returns to the barber's home).
 */
@RunWith(RobolectricTestRunner::class)
class PersonalAppStartTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
        /**
         * A getter, so each read goes back to the class rule's server.
         */
        private val backend get() = standIn.server
    }

    /**
     * A getter, so each read asks Robolectric for the application of the running test.
     */
    private val application get() = RuntimeEnvironment.getApplication()

    @Before
    fun personalBuild() {
        // Set before each test starts the activity, so the start sees the personal variant.
        System.setProperty("squire.variant", "personal")
    }

    @After
    fun tearDown() {
        // Cleared after each test, so a later test in the same process does not start as personal.
        System.clearProperty("squire.variant")
        closeStarted()
    }

    @Test
    fun connectsToTheBarberOfTheCopiedLinkThenDisconnectsFromTheDrawer() {
        // The copied link names barber-1 at shop-1; the welcome screen is expected to show that
        // barber's name.
        application.getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newPlainText("link", """{"barberId":"barber-1","shopId":"shop-1","customerRef":"c-9"}"""))
        // A haircut ten days ago, booked while the server's clock stood twelve days back.
        backend.setTokenLifetime(Duration.ofDays(30))
        // With a 30-day token lifetime, a token issued on a clock 12 days back still falls within
        // its lifetime once the clock is restored.
        backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(-12)))
        // The scope keeps the signed-in session for the start below and is read again for the
        // repository and AuthManager.
        val scope = Toothpick.openScope(application).apply { signInAndBookHaircut(backend, daysAhead = -10) }
        // Restored before the app starts, so the app runs on the server's present time.
        backend.setClock(Clock.systemUTC())
        val activity = start()
        // Checked straight after the start, before any settle, so the splash must be the first
        // screen.
        assertTrue(fragments(activity).any { it is PersonalSplashFragment })
        settle(activity) { shown<HomeWelcomeBarberFragment>(activity)?.let { "Marco Rossi" in texts(it) } == true }

        // tap finds the button by the exact text of its string resource.
        tap(activity, application.getString(R.string.welcome_connect_to_my_barber))
        settle(activity) { shown<HomeBarberFragment>(activity)?.let { "Northside Barbers SoHo" in texts(it) } == true }
        // The connection is stored in the repository of the same scope the customer signed into.
        assertEquals("barber-1", scope.getInstance(CurrentPersonalAppRepository::class.java).current()?.barberId)

        tap(activity, application.getString(R.string.home_barber_appointments))
        settle(activity) { "Ava Novak at Lakeview Grooming" in texts(activity.window.decorView) }
        // Exactly one row with that text, so the past visit is not listed twice.
        assertEquals(1, texts(activity.window.decorView).count { it == "Ava Novak at Lakeview Grooming" })
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity) { shown<HomeBarberFragment>(activity) != null }

        // The personal home's view is bound with the main flow's binding; the binding is kept to
        // press the menu twice.
        val home = FragmentHomeMainFlowBinding.bind(shown<HomePersonalAppMainFlowFragment>(activity)!!.requireView())
        home.buttonMenu.performClick()
        settle(activity) { home.root.isDrawerOpen(GravityCompat.START) }
        // The drawer's second button opens DisconnectFromBarberFragment.
        home.navigationDrawer.secondButton.performClick()
        settle(activity) { shown<DisconnectFromBarberFragment>(activity) != null }
        // Back leaves the screen for the barber's home; the drawer opens it again.
        activity.onBackPressedDispatcher.onBackPressed()
        // Also requires that the activity is not finishing, so back closed only the disconnect
        // screen.
        settle(activity) { shown<DisconnectFromBarberFragment>(activity) == null && shown<HomeBarberFragment>(activity) != null && !activity.isFinishing }
        home.buttonMenu.performClick()
        settle(activity) { home.root.isDrawerOpen(GravityCompat.START) }
        home.navigationDrawer.secondButton.performClick()
        settle(activity) { shown<DisconnectFromBarberFragment>(activity) != null }
        // Confirming the disconnection must lead back to the welcome screen.
        tap(activity, application.getString(R.string.disconnect_from_barber))
        settle(activity) { shown<DisconnectFromBarberFragment>(activity) == null && shown<HomeWelcomeBarberFragment>(activity) != null }

        // Disconnecting clears the stored barber and signs the customer out, and no barber home is
        // shown afterwards.
        assertEquals(null, scope.getInstance(CurrentPersonalAppRepository::class.java).current())
        assertTrue(scope.getInstance(AuthManager::class.java).authState is AuthState.SignedOut)
        assertTrue(shown<HomeBarberFragment>(activity) == null)
    }

    @Test
    fun withNoLinkFindsTheProfessionalBySearchAndConnectsFromTheirDetails() {
        // With no clip, the welcome screen must show its not-found text.
        application.getSystemService(ClipboardManager::class.java)!!.clearPrimaryClip()
        val activity = start()
        settle(activity) { shown<HomeWelcomeBarberFragment>(activity)?.let { application.getString(R.string.welcome_barber_not_found) in texts(it) } == true }

        tap(activity, application.getString(R.string.welcome_connect_to_my_barber))
        settle(activity) { shown<SearchForProfessionalFragment>(activity) != null }
        // The text is set straight into the query field; no keys are typed.
        shown<SearchForProfessionalFragment>(activity)!!.requireView().findViewById<EditText>(R.id.query)!!.setText("marco")
        tap(activity, application.getString(R.string.search_professional_search))
        settle(activity) { shown<SearchForProfessionalFragment>(activity)?.let { "Marco Rossi" in texts(it) } == true }

        // Taps the result row that holds the name; tap climbs from the text to its clickable
        // parent.
        tap(activity, "Marco Rossi")
        // The details show the professional, their experience and their portfolio from the server.
        settle(activity) { shown<SearchProfessionalDetailsFragment>(activity)?.let { "2015" in texts(it) } == true }
        val details = texts(shown<SearchProfessionalDetailsFragment>(activity)!!)
        // The text dump becomes the failure message; each of the three strings must equal one
        // whole visible text, not a part of one.
        assertTrue(details.toString(), listOf("Marco Rossi", "Northside Barbers SoHo", "4").all { it in details })

        tap(activity, application.getString(R.string.search_professional_connect))
        // Connecting from the details must land on the barber home showing the professional's
        // name.
        settle(activity) { shown<HomeBarberFragment>(activity)?.let { "Marco Rossi" in texts(it) } == true }
        assertTrue(shown<HomeBarberFragment>(activity) != null)
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()

    private fun fragments(activity: MainActivity): List<Fragment> = fragments(activity.supportFragmentManager)

    /**
     * Depth-first: each fragment comes before its child manager's fragments.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * lastOrNull takes the latest match in walk order, and isShown excludes fragments whose view
     * or any ancestor is hidden.
     */
    private inline fun <reified F : Fragment> shown(activity: MainActivity): F? =
        fragments(activity).lastOrNull { it is F && it.view?.isShown == true } as F?

    private fun texts(fragment: Fragment): List<String> = texts(fragment.requireView())

    /**
     * Hidden subtrees give nothing. Each TextView, buttons and EditTexts included, gives its
     * non-blank text, and groups join their children's texts in child order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the shown view with [text], or the clickable view that holds it. */
    private fun tap(activity: MainActivity, text: String) {
        // Every view of the tree, each parent before its children.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        // The last exact match in that order is taken, which among siblings is the one drawn on
        // top.
        var view: View? = all(activity.window.decorView).lastOrNull { it.isShown && it is TextView && it.text.toString() == text }
        // Climbs parents until a clickable view is reached; if nothing matched or no ancestor is
        // clickable, view is null and the next line throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * The server answers on its own threads: the looper runs until [done]. Robolectric draws no
     * frames, so the window is drawn here: the drawer slides (and calls back) from its draw.
     */
    private fun settle(activity: MainActivity, done: () -> Boolean) {
        val frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)
        // At most 60 rounds of 100 ms sleep and 200 ms looper time, with done checked after each
        // draw.
        for (round in 0 until 60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            activity.window.decorView.draw(Canvas(frame))
            if (done()) return
        }
        // Reached only when done never held; the message lists the simple class names of all
        // fragments in the tree.
        throw AssertionError("The screen did not settle: " + fragments(activity).map { it.javaClass.simpleName })
    }
}
