package com.privovik.squire.screens.home.locations

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapFragment
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.LocationSearch
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.LocationSearchFragment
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The home's location search, as the app starts it from the launcher: it opens the booking's
 * choose-location step on the map, which lists the shops of the server, with the search field
 * over it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeLocationsSearchTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun searchOpensTheShopsForBooking() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        settle { activity.findViewById<View>(R.id.searchButton)?.isShown == true }
        activity.findViewById<View>(R.id.searchButton)!!.performClick()

        settle { "Northside Barbers SoHo" in textsOn(activity.window.decorView) }
        assertTrue(fragments(activity.supportFragmentManager).any { it is BookingMapFragment })
        assertTrue(textsOn(activity.window.decorView).toString(), "Northside Barbers SoHo" in textsOn(activity.window.decorView))
        // The booking cart, empty on this step, keeps its sheet below the screen.
        val cart = activity.findViewById<View>(R.id.cartContainer)!!
        assertTrue("cart sheet top ${cart.top}", cart.top >= cart.height)
        // Back closes the search, then the step: the minimized map passes it on.
        activity.onBackPressedDispatcher.onBackPressed()
        settle { activity.findViewById<View>(R.id.searchEdit)?.isShown != true }
        activity.onBackPressedDispatcher.onBackPressed()
        settle { fragments(activity.supportFragmentManager).none { it is BookingMapFragment } }
        assertTrue(fragments(activity.supportFragmentManager).none { it is BookingMapFragment })
    }

    @Test
    fun typingSearchesTheServerAndTheChosenHitComesBackAsRecent() {
        var search = openSearch()
        search.findViewById<EditText>(R.id.searchEdit)!!.setText("Williams")
        settle { textsOn(search).any { "Williamsburg, 200 Bedford" in it } }
        assertTrue(textsOn(search).toString(), textsOn(search).none { "SoHo" in it })
        clickText(search, "Williamsburg, 200 Bedford")
        settle { !search.isAttachedToWindow }

        // The app started again: home keeps the location chosen, its shop first, on the search button that clears it.
        val activity = start()
        val button = activity.findViewById<android.widget.Button>(R.id.searchButton)!!
        val addresses = listOf("200 Bedford Ave, Brooklyn", "120 Spring St, New York")
        settle { button.text.toString() == "Northside Barbers Williamsburg" && textsOn(activity.window.decorView).any { it in addresses } }
        val home = textsOn(activity.window.decorView)
        assertTrue(home.toString(), button.text.toString() == "Northside Barbers Williamsburg" && home.firstOrNull { it in addresses } == addresses[0])
        assertTrue(button.isShown && button.isEnabled)
        button.performClick()
        settle { button.text.toString() == "Search" }
        // Its search opens with the hit chosen before.
        search = openSearch(activity)
        settle { "Northside Barbers Williamsburg" in textsOn(search) }
        assertTrue(textsOn(search).toString(), "Recent searches" in textsOn(search))
    }

    /** A place picked in the search stays on the location list when the row's empty part beside its button is touched. */
    @Test
    fun aTouchBesideThePickedPlaceKeepsIt() {
        val search = openSearch()
        search.findViewById<EditText>(R.id.searchEdit)!!.setText("New York")
        settle { "New York, NY" in textsOn(search) }
        generateSequence(descendants(search).first { (it as? TextView)?.text?.toString() == "New York, NY" }) { it.parent as? View }.first { it.isClickable }.performClick()
        val activity = started!!.get()
        val list = { fragments(activity.supportFragmentManager).first { it is BookingChooseLocationFragment }.requireView() }
        settle { !search.isAttachedToWindow && "New York" in list().findViewById<TextView>(R.id.searchButton)!!.text }
        val row = list().findViewById<View>(R.id.searchShimmer)!!.parent as View
        val t = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.width - 20f, row.height / 2f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.width - 20f, row.height / 2f, 0))
        repeat(10) { settle { true } } // the list's answer to the touch, if any
        val button = list().findViewById<TextView>(R.id.searchButton)!!
        assertTrue(button.text.toString(), button.isShown && "New York" in button.text)
    }

    @Test
    fun anAnswerForAQueryTypedOverMeanwhileIsDropped() {
        val soho = SearchResult("shop_2", SearchResult.Type.SHOP, "shop_2")
        var state = LocationSearch.State()
        listOf(LocationSearch.Msg.UpdateSearchRequest("Will"), LocationSearch.Msg.UpdateSearchRequest("SoHo"),
            LocationSearch.Msg.SearchResults("SoHo", listOf(soho)),
            LocationSearch.Msg.SearchResults("Will", listOf(SearchResult("shop_1", SearchResult.Type.SHOP, "shop_1")))
        ).forEach { state = LocationSearch.update(it, state).state }

        assertEquals(listOf(soho), state.results)
    }

    private var started: ActivityController<MainActivity>? = null

    /** The app from the launcher (closed first if open), its home's search button shown. */
    private fun start(): MainActivity {
        started?.pause()?.stop()?.destroy()
        val application = RuntimeEnvironment.getApplication()
        started = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started()
        val activity = started!!.get()
        settle { activity.findViewById<View>(R.id.searchButton)?.isShown == true }
        return activity
    }

    /** Home's search (the app started first, unless [activity] shows): the search field shows. */
    private fun openSearch(activity: MainActivity = start()): View {
        activity.findViewById<View>(R.id.searchButton)!!.performClick()
        settle { activity.findViewById<View>(R.id.searchEdit)?.isShown == true }
        assertTrue(activity.findViewById<View>(R.id.searchEdit)?.isShown == true)
        // A user's pause: the field's first, empty text passes its debounce before typing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return fragments(activity.supportFragmentManager).first { it is LocationSearchFragment }.requireView()
    }

    private fun clickText(root: View, text: String) {
        var v: View? = (listOf(root) + descendants(root)).first { it is TextView && text in it.text.toString() }
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    private fun descendants(v: View): List<View> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { listOf(v.getChildAt(it)) + descendants(v.getChildAt(it)) } else emptyList()

    /** Runs the main looper, with the server answering on its own threads, until [done] or 12 s. */
    private fun settle(done: () -> Boolean) {
        repeat(60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (done()) return
        }
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun textsOn(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
