package com.privovik.squire.screens.home.locations

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.adapters.CurrencyJsonAdapter
import com.privovik.common.network.adapters.ZoneIdJsonAdapter
import com.privovik.common.network.adapters.ZonedDateTimeJsonAdapter
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.android.main.started
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.api.v3.LocationsV3ApiProvider
import com.squareup.moshi.Moshi
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Currency
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeLocationsViewModelTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * Built but not started; viewModel() starts it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java)
    /**
     * Every output the view model sends to its parent, in order of arrival.
     */
    private val outputs = mutableListOf<HomeLocations.Output>()
    /**
     * Whatever the repository last stored through the cache; it starts as a default
     * LocationFilter.
     */
    private var savedFilter = LocationFilter()

    /** The device's last known location: the stand-in for the fused location provider. */
    private val chicago = object : GeoLocationProvider {
        override fun getLocationFlow() = MutableSharedFlow<Try<Location>>()
        override suspend fun lastLocation(): Try<LatLon> = Try.Success(LatLon(41.88, -87.63))
    }

    private fun viewModel(): HomeLocationsViewModel {
        // Points the API base URL property at this test's server before any provider below is
        // built.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val app = activity.get().application
        val watcher = CurrentActivityWatcher(app)
        activity.started()
        val prefs = app.getSharedPreferences("home", Context.MODE_PRIVATE)
        // Adapters for Currency, ZoneId and ZonedDateTime. nullSafe lets a JSON null become a null
        // ZonedDateTime instead of reaching the adapter.
        val moshi = Moshi.Builder()
            .add(Currency::class.java, CurrencyJsonAdapter())
            .add(ZoneId::class.java, ZoneIdJsonAdapter())
            .add(ZonedDateTime::class.java, ZonedDateTimeJsonAdapter().nullSafe())
            .build()
        val environment = EnvironmentProvider("production", prefs).get()
        // The locations API runs on a plain OkHttpClient, with no interceptors added here.
        val api = LocationsV3ApiProvider(RetrofitFlagshipV3Provider(OkHttpClient(), environment, moshi).get()).get()
        // Reads and writes only the savedFilter field, so a test can inspect what was stored, such
        // as the coordinates checked after Nearby.
        val cache = object : LocationFilterCache {
            override suspend fun setLocationFilter(filter: LocationFilter) { savedFilter = filter }
            override suspend fun getLocationFilter() = savedFilter
        }
        // Discards every event and property, since no test here checks analytics.
        val analytics = object : AnalyticsService {
            override fun trackEvent(name: String, properties: Map<String, Any?>) = Unit
            override fun trackScreenView(screenName: String) = Unit
            override fun setCommonProperties(properties: Map<String, Any?>) = Unit
            override fun setProperties(properties: Map<String, Any?>) = Unit
            override fun setUserProperties(properties: Map<String, Any?>) = Unit
            override fun setUserId(customerId: String?) = Unit
            override fun reset() = Unit
        }
        // Positional arguments, in the order of the Deps constructor.
        val deps = HomeLocations.Deps(
            ShopsRepository(api, BrandInfoProvider(app), cache),
            ShopsCountStorage(prefs),
            analytics,
            AndroidPermissionsManager(watcher),
            chicago,
            HomeLocations.Inputs(),
            object : HomeLocations.ParentListener {
                override fun onHomeLocationsOutput(output: HomeLocations.Output) {
                    outputs += output
                }
            },
        )
        // An empty SavedStateHandle, so no earlier state is restored.
        return HomeLocationsViewModel(SavedStateHandle(), deps)
    }

    /** Runs the main looper, with the server answering on its own threads, until [done]. */
    private fun HomeLocationsViewModel.settle(done: (HomeLocations.State) -> Boolean): HomeLocations.State {
        // Up to 100 rounds, each with 500 ms of looper time and a 20 ms real sleep for the server
        // threads. It returns the first state that satisfies done; otherwise it returns the last
        // state without failing, and the assertions that follow report the mismatch.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (done(runtime.state)) return runtime.state
            Thread.sleep(20)
        }
        return runtime.state
    }

    private fun HomeLocations.State.names() = shops.map { it.name }

    @Test
    fun showsTheServersShopsAndTheNearbyToggleSortsThemByDistance() {
        // Granted before viewModel() is built, so Nearby can read the fixed location instead of
        // asking the parent for permission.
        shadowOf(activity.get().application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val viewModel = viewModel()

        var state = viewModel.settle { !it.processing && it.shops.isNotEmpty() }
        // Without Nearby, the shops keep the server's order.
        assertEquals(
            listOf("Northside Barbers SoHo", "Northside Barbers Williamsburg", "Lakeview Grooming"),
            state.names()
        )
        // The first load must report LoadedLocations exactly once, with no other output.
        assertEquals(listOf<HomeLocations.Output>(HomeLocations.Output.LoadedLocations), outputs)

        viewModel.dispatch(HomeLocations.Msg.ToggleFilterByNearby)
        // Waits for the filter to show nearby as well as for processing to end, because the toggle
        // itself starts the reload.
        state = viewModel.settle { !it.processing && it.locationFilter.nearby }
        // Sorted by distance from (41.88, -87.63), Lakeview Grooming comes first.
        assertEquals("Lakeview Grooming", state.names().first())
        // With Nearby on, shopsCount is 3; after Nearby is turned off it is 0.
        assertEquals(3, state.shopsCount)
        // The repository must have stored the device's coordinates in the filter it saved.
        assertEquals(LatLon(41.88, -87.63), savedFilter.coordinates)

        viewModel.dispatch(HomeLocations.Msg.ToggleFilterByNearby)
        state = viewModel.settle { !it.processing && !it.locationFilter.nearby }
        assertEquals("Northside Barbers SoHo", state.names().first())
        assertEquals(0, state.shopsCount)
    }

    @Test
    fun withoutThePermissionTheNearbyToggleAsksTheParentOnce() {
        // No permission is granted here, so toggling Nearby must go through the parent.
        val viewModel = viewModel()
        viewModel.settle { !it.processing }

        // Two toggles dispatched back to back: the second arrives while the first request is still
        // in progress.
        viewModel.dispatch(HomeLocations.Msg.ToggleFilterByNearby)
        viewModel.dispatch(HomeLocations.Msg.ToggleFilterByNearby)
        val state = viewModel.settle { it.permissionRequestState != HomeLocations.State.PermissionRequestState.Idle }

        // The state records that the request was made on behalf of Nearby.
        assertEquals(HomeLocations.State.PermissionRequestState.InProgressForNearby, state.permissionRequestState)
        // The parent is asked to show the location permission only once, even though Nearby was
        // toggled twice.
        assertEquals(1, outputs.count { it == HomeLocations.Output.ShowLocationPermissions })
    }
}
