package com.privovik.squire.screens.home.locations

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovik.features.permissions.AskPermissionsFragment
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squireui.buttons.OutlineButton
import com.privovik.squireui.list.SquireRecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * "Nearby" on the home's shops, as the app starts from the launcher on a device that knows where it
 * is (in Brooklyn): the shops come back from the server nearest first, with their distances. Where
 * location is not yet allowed, Nearby shows the location explainer, and back closes it as its X does;
 * once denied for good, its Allow opens the app's settings, and a permission granted there is seen
 * on the return to the app.
 */
@RunWith(RobolectricTestRunner::class)
class NearbyStartTest {

    companion object {
        /** The app reads its API base URL at its start, before a per-test rule would run. */
        @ClassRule @JvmField val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        closeStarted()
    }

    @Test
    fun nearbySendsTheDevicesPositionAndListsTheNearestShopFirst() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        placeTheDeviceInBrooklyn()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        settle { firstShop(activity)?.first == "Northside Barbers SoHo" }

        home(activity)!!.requireView().findViewById<View>(R.id.nearbyButton)!!.performClick()
        settle { firstShop(activity)?.second != null }

        // Williamsburg is about 0.1 mi away, SoHo about 2.2 mi.
        assertEquals("Northside Barbers Williamsburg" to "0.1", firstShop(activity))
    }

    @Test
    fun nearbyOnADeviceWithNoLocationStopsWaiting() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        settle { firstShop(activity) != null }
        val nearby = home(activity)!!.requireView().findViewById<OutlineButton>(R.id.nearbyButton)!!
        settle { nearby.isEnabled }

        nearby.performClick()
        settle { nearby.state == OutlineButton.State.Processing }
        settle { nearby.state != OutlineButton.State.Processing }

        // No fix comes: the lookup gives up and Nearby can be tapped again.
        assertEquals(OutlineButton.State.Idle, nearby.state)
    }

    @Test
    fun backOnTheLocationExplainerClosesItAndKeepsHome() {
        val application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started().get()
        settle { firstShop(activity) != null }

        home(activity)!!.requireView().findViewById<View>(R.id.nearbyButton)!!.performClick()
        settle { explainer(activity) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        settle { explainer(activity) == null }

        assertEquals(false, activity.isFinishing)
        assertEquals(null, explainer(activity))
        assertEquals(true, home(activity)!!.requireView().isShown)
    }

    @Test
    fun aLocationAllowedInTheSettingsIsSeenOnTheReturnToTheApp() {
        val application = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            application.packageManager.getLaunchIntentForPackage(application.packageName)).started()
        val activity = controller.get()
        settle { firstShop(activity) != null }
        home(activity)!!.requireView().findViewById<View>(R.id.nearbyButton)!!.performClick()
        settle { explainer(activity) != null }

        // Denied for good: the system asks no more, and the next Allow opens the app's settings.
        explainer(activity)!!.requireView().findViewById<View>(R.id.allow)!!.performClick()
        settle { true }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle { true }
        shadowOf(activity).clearNextStartedActivities()
        // A tap within half a second of the last one counts as the same tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        explainer(activity)!!.requireView().findViewById<View>(R.id.allow)!!.performClick()
        settle { true }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity?.action)

        // Allowed there, and back to the app: the explainer closes and Nearby goes on.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        placeTheDeviceInBrooklyn()
        controller.pause().stop().restart().resume()
        settle { explainer(activity) == null && firstShop(activity)?.second != null }

        assertEquals(null, explainer(activity))
        assertEquals("Northside Barbers Williamsburg" to "0.1", firstShop(activity))
    }

    private fun placeTheDeviceInBrooklyn() {
        val locationManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.7181
            longitude = -73.9580
            time = System.currentTimeMillis()
        })
    }

    private fun explainer(activity: MainActivity): Fragment? =
        fragments(activity.supportFragmentManager).firstOrNull { it is AskPermissionsFragment && it.view != null }

    private fun home(activity: MainActivity): Fragment? =
        fragments(activity.supportFragmentManager).firstOrNull { it is HomeLocationsFragment && it.view != null }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The first card's shop name, and its distance when it shows one. */
    private fun firstShop(activity: MainActivity): Pair<String, String?>? =
        home(activity)?.requireView()?.findViewById<SquireRecyclerView>(R.id.list)?.getChildAt(0)?.let { card ->
            val name = card.findViewById<TextView>(R.id.nameText)?.text?.toString() ?: return null
            name to card.findViewById<TextView>(R.id.distanceText)?.takeIf { it.isShown }?.text?.toString()
        }

    /** The server answers on its own threads: the looper runs until [done]. */
    private fun settle(done: () -> Boolean) {
        for (round in 0 until 60) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
        }
    }
}
