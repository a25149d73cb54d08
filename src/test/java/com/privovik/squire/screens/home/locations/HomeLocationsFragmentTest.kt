package com.privovik.squire.screens.home.locations

import android.location.Location
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.features.permissions.PermissionsManager
import com.privovik.squire.R
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import com.privovik.squire.data.features.search.storage.location.RoomLocationFilterCache
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import com.privovik.squire.data.rootScopeOn
import com.privovik.squireui.list.SquireRecyclerView
import java.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import toothpick.ktp.binding.module

@RunWith(RobolectricTestRunner::class)
class HomeLocationsFragmentTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    /** The screen on an activity, its Deps from the app's scope; its parent is the home flow. */
    @Test
    fun showsTheNamesOfTheServersShops() {
        val scope = rootScopeOn(server)
        // Must run before the fragment is added at the commitNow call; bindings installed later
        // would arrive too late for its creation.
        scope.installModules(module {
            // Builds the API from the Retrofit bound under the FlagshipV3 qualifier's canonical
            // name, and it is created lazily when first requested.
            bind(ShopsApi::class.java).toProviderInstance {
                scope.getInstance(Retrofit::class.java, FlagshipV3::class.java.canonicalName).create(ShopsApi::class.java)
            }
            // Uses the Room-backed filter cache rather than an in-memory one.
            bind(LocationFilterCache::class.java).to(RoomLocationFilterCache::class.java)
            bind(PermissionsManager::class.java).toInstance(AndroidPermissionsManager(CurrentActivityWatcher(RuntimeEnvironment.getApplication())))
            // The flow never emits, so only lastLocation supplies a position, and that position is
            // always the same fixed point (41.88, -87.63).
            bind(GeoLocationProvider::class.java).toInstance(object : GeoLocationProvider {
                override fun getLocationFlow() = MutableSharedFlow<Try<Location>>()
                override suspend fun lastLocation(): Try<LatLon> = Try.Success(LatLon(41.88, -87.63))
            })
            // Ignores every output, since this test checks only what the list shows.
            bind(HomeLocations.ParentListener::class.java).toInstance(object : HomeLocations.ParentListener {
                override fun onHomeLocationsOutput(output: HomeLocations.Output) = Unit
            })
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        val fragment = HomeLocationsFragment.newInstance()
        // commitNow attaches the view synchronously, so requireView below does not throw.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<SquireRecyclerView>(R.id.list)!!
        // At most 100 rounds of 500 ms of looper time plus 20 ms of real sleep. Once the list has
        // a child, the remaining rounds do nothing.
        repeat(100) {
            if (list.childCount == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
        }

        // The !! fails the test if no card appeared within the rounds.
        val firstCard = list.getChildAt(0)!!
        assertEquals("Northside Barbers SoHo", firstCard.findViewById<TextView>(R.id.nameText)!!.text.toString())
    }
}
