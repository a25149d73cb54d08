package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.model.LatLng
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocationFragment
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
import org.robolectric.annotation.Config

/**
 * The location step's map, as the app opens it from home's search: it pins the server's shops,
 * a tap on it opens it full screen, a tap on a pin shows that shop in the location-info sheet, and
 * the close button puts the map back in its place. A shop's about sheet, with the map of that shop,
 * closes by its X and by back.
 */
@RunWith(RobolectricTestRunner::class)
class BookingMapFragmentTest {

    companion object {
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() = closeStarted()

    @Test
    fun pinsOpenTheShopFullScreen() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).started().get()
        settle { activity.findViewById<View>(R.id.searchButton)?.isShown == true }
        activity.findViewById<View>(R.id.searchButton)!!.performClick()

        lateinit var map: BookingMapFragment
        settle { fragments(activity.supportFragmentManager).filterIsInstance<BookingMapFragment>().firstOrNull()?.also { map = it }?.clusterManager?.markerCollection?.markers?.size == 3 }
        val pins = map.clusterManager!!.markerCollection.markers.map { it.position }.toSet()
        // the stand-in's shops in SoHo, Williamsburg and Chicago
        assertEquals(setOf(LatLng(40.7245, -73.999), LatLng(40.7171, -73.9575), LatLng(41.9368, -87.6446)), pins)

        val mapView = map.requireView().findViewById<View>(R.id.mapView)!!
        tap(mapView, mapView.width / 2f, mapView.height - 4f)
        settle { mapView.width == activity.window.decorView.width }
        assertTrue(map.requireView().findViewById<View>(R.id.closeMapButton)!!.alpha > 0f)

        val soho = map.clusterManager!!.markerCollection.markers.first { it.position == LatLng(40.7245, -73.999) }
        val point = map.googleMap!!.projection.toScreenLocation(soho.position)
        tap(mapView, point.x.toFloat(), point.y.toFloat())
        settle { "Continue with Northside Barbers SoHo" in textsOn(activity.window.decorView) }
        assertTrue(textsOn(activity.window.decorView).toString(), "Continue with Northside Barbers SoHo" in textsOn(activity.window.decorView))

        map.requireView().findViewById<View>(R.id.closeMapButton)!!.performClick()
        settle { mapView.width < activity.window.decorView.width }
        assertTrue(mapView.width < activity.window.decorView.width)
    }

    /** Home's "All locations" opens the location list; a row's about button opens its sheet, which the X and then back close. */
    @Test
    fun theAboutSheetClosesByItsXAndByBack() {
        val activity = openLocationList()

        val closes = listOf({ tap(shown(activity, R.id.close)!!) }, { activity.onBackPressedDispatcher.onBackPressed() })
        closes.forEach { close ->
            settle { shown(activity, R.id.clearButton) != null }
            tap(shown(activity, R.id.clearButton)!!) // the SoHo row's about button
            settle { "Book at Northside Barbers SoHo" in textsOn(activity.window.decorView) }
            close()
            settle { fragments(activity.supportFragmentManager).none { it is BookingAboutLocationFragment } }
            assertTrue(fragments(activity.supportFragmentManager).none { it is BookingAboutLocationFragment })
        }
        assertTrue("Choose a location" in textsOn(activity.window.decorView)) // the list stays
    }

    /**
     * The location list's map leaves with its row when the list is swiped past it, and comes back
     * with the row (a small phone held sideways, where the list scrolls).
     */
    @Test
    @Config(qualifiers = "w480dp-h320dp-land")
    fun theListsMapLeavesWithItsRow() {
        val activity = openLocationList()
        settle { fragments(activity.supportFragmentManager).any { it is BookingMapFragment && it.view?.isShown == true } }

        val list = shown(activity, R.id.chooseLocationList)!!
        list.scrollBy(0, 3000) // swiped to the end of the list
        settle { fragments(activity.supportFragmentManager).none { it is BookingMapFragment } }
        assertTrue(fragments(activity.supportFragmentManager).none { it is BookingMapFragment })

        list.scrollBy(0, -3000)
        settle { fragments(activity.supportFragmentManager).any { it is BookingMapFragment && it.view?.isShown == true } }
        assertTrue(fragments(activity.supportFragmentManager).any { it is BookingMapFragment && it.view?.isShown == true })
    }

    /** Nearby on the location list reloads the shops with their distances, and the map row shows its map again. */
    @Test
    @Config(qualifiers = "w411dp-h860dp") // a phone's screen
    fun theListsMapShowsAfterNearby() {
        val app = RuntimeEnvironment.getApplication()
        val brooklyn = Location(LocationManager.FUSED_PROVIDER).apply {
            latitude = 40.7181
            longitude = -73.9580
            time = System.currentTimeMillis()
            accuracy = 5f
        }
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER).forEach {
            shadowOf(app.getSystemService(LocationManager::class.java)).apply {
                setProviderEnabled(it, true)
                setLastKnownLocation(it, brooklyn)
                simulateLocation(it, brooklyn)
            }
        }
        val activity = openLocationList()
        settle { fragments(activity.supportFragmentManager).any { it is BookingMapFragment && it.view?.isShown == true } }

        // A tap within half a second of the last one counts as the same tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(generateSequence(shown(activity, R.id.nearbyButton)) { it.parent as? View }.first { it.isClickable })
        settle { shown(activity, R.id.allow) != null }
        tap(shown(activity, R.id.allow)!!) // the location explainer's Allow, then the system's
        settle { true }
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle { "0.1 mi away" in textsOn(activity.window.decorView) && fragments(activity.supportFragmentManager).any { it is BookingMapFragment && it.view?.isShown == true } }
        assertTrue("0.1 mi away" in textsOn(activity.window.decorView))
        assertTrue(fragments(activity.supportFragmentManager).any { it is BookingMapFragment && it.view?.isShown == true })
    }

    /** From the launcher, home's shops swiped to their end and "All locations" tapped. */
    private fun openLocationList(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).started().get()
        settle { "Northside Barbers SoHo" in textsOn(activity.window.decorView) }
        shown(activity, R.id.list)!!.scrollBy(3000, 0) // swiped to the end of home's shops
        settle { "All locations" in textsOn(activity.window.decorView) }
        tap(generateSequence(views(activity.window.decorView).first { it.isShown && (it as? TextView)?.text?.toString() == "All locations" }) { it.parent as? View }.first { it.isClickable })
        return activity
    }

    /** A finger's tap: only on a shown, enabled view. */
    private fun tap(view: View) {
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun shown(activity: MainActivity, id: Int) = views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Runs the main looper, with the server answering on its own threads, until [done] or 150 rounds. */
    private fun settle(done: () -> Boolean) {
        repeat(150) { // as many as StartedApp.settle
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
