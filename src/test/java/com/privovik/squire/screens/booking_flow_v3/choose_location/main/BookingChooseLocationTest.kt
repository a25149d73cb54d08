/*
 * Checks the location step's shop loading, selection and search against StandInServer through a
 * real ShopsRepository. deps() builds the repository's Retrofit LocationsV3Api with Moshi adapters
 * for currency, zone and date-time fields. It gives the repository an in-memory filter cache
 * backed by savedFilter, and adds a location provider that has no position and a config with fixed
 * values. Tests call Logic functions for new states and effects, then run those effects with
 * run(). They read the shops the step published from the shops replay cache and the parent outputs
 * from outputs. One test also passes the selection output to BookingChooseLocationFlow.update to
 * check that it reaches the booking flow.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.app.Activity
import android.content.Context
import android.location.Location
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.external.MapsNavigator
import com.privovik.common.network.adapters.CurrencyJsonAdapter
import com.privovik.common.network.adapters.ZoneIdJsonAdapter
import com.privovik.common.network.adapters.ZonedDateTimeJsonAdapter
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.api.v3.LocationsV3ApiProvider
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.squareup.moshi.Moshi
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Currency
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingChooseLocationTest {

    /**
     * Started and stopped around each test by the JUnit rule, so each test gets a fresh server.
     */
    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * Filled by the step's parent listener, in the order outputs are sent.
     */
    private val outputs = mutableListOf<BookingChooseLocation.Output>()
    /**
     * The filter cache below writes here, so tests can check which filter was persisted.
     */
    private var savedFilter = LocationFilter()
    /**
     * Shared by deps() and every State the tests build, so both sides see the same arguments.
     */
    private val args = BookingChooseLocationFlowArgs(openSearchLocation = false)

    private fun deps(): BookingChooseLocation.Deps {
        // Set before the environment and Retrofit objects are created, so everything built below
        // comes after the server address is in place.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        // An Activity is built only to reach the Robolectric application that the preferences,
        // brand info and maps navigator need.
        val app = Robolectric.buildActivity(Activity::class.java).get().application
        val prefs = app.getSharedPreferences("choose_location", Context.MODE_PRIVATE)
        // Registers adapters for Currency, ZoneId and ZonedDateTime so the shop JSON can be read.
        // nullSafe lets the date-time adapter accept JSON null.
        val moshi = Moshi.Builder()
            .add(Currency::class.java, CurrencyJsonAdapter())
            .add(ZoneId::class.java, ZoneIdJsonAdapter())
            .add(ZonedDateTime::class.java, ZonedDateTimeJsonAdapter().nullSafe())
            .build()
        val environment = EnvironmentProvider("production", prefs).get()
        val api = LocationsV3ApiProvider(RetrofitFlagshipV3Provider(OkHttpClient(), environment, moshi).get()).get()
        // Keeps the filter in savedFilter, so a filter set by one effect is returned by later
        // reads in the same test.
        val cache = object : LocationFilterCache {
            override suspend fun setLocationFilter(filter: LocationFilter) { savedFilter = filter }
            override suspend fun getLocationFilter() = savedFilter
        }
        // Its location flow never emits, and its last location always fails, so the shops load
        // without a device position.
        val noLocation = object : GeoLocationProvider {
            override fun getLocationFlow() = MutableSharedFlow<Try<Location>>()
            override suspend fun lastLocation(): Try<LatLon> = Try.Failure(IllegalStateException())
        }
        // Every boolean key reads false and every long key reads 50.
        val config = object : ConfigProvider {
            override fun getBoolean(key: String) = false
            override fun getLong(key: String) = 50L
        }
        return BookingChooseLocation.Deps(
            args = args,
            shopsRepository = ShopsRepository(api, BrandInfoProvider(app), cache),
            geoLocationProvider = noLocation,
            parentListener = object : BookingChooseLocation.ParentListener {
                override fun onOutput(output: BookingChooseLocation.Output) {
                    outputs += output
                }
            },
            inputs = BookingChooseLocation.Inputs(),
            mapsNavigator = MapsNavigator(app),
            router = Router(),
            bookingOverlayRouter = Router(),
            permissionsManager = AndroidPermissionsManager(CurrentActivityWatcher(app)),
            shops = BookingChooseLocation.ChooseLocationShops(),
            configProvider = config,
        )
    }

    /**
     * Runs the effect's block to completion with these deps. this@run is the Deps receiver, not
     * the coroutine scope.
     */
    private fun BookingChooseLocation.Deps.run(effect: Effekt<BookingChooseLocation.Deps, BookingChooseLocation.Msg>) =
        runBlocking { effect.block(this, this@run) }

    /** Loads the shops for [filter] as the step's effect does and gives what it published. */
    private fun BookingChooseLocation.Deps.load(filter: LocationFilter): List<Shop> {
        // Runs LoadShops and waits for it, so the last value in the shops replay cache is the
        // result for this filter.
        run(BookingChooseLocation.Effects.LoadShops(filter))
        // content!! throws if the last published value carries no list, for example while still
        // loading.
        return shops.replayCache.last().content!!
    }

    @Test
    fun choosingAShopFromTheServersListHandsItIntoTheBooking() {
        val deps = deps()
        val shops = deps.load(LocationFilter())
        // At least two shops are needed, because the test selects the second one.
        assertTrue(shops.size > 1)

        val state = BookingChooseLocation.State(args, shops = shops, loading = false)
        // Selects by id, and the matching Shop from the list becomes selectedShop.
        val upd = BookingChooseLocation.Logic.selectLocation(state, shops[1].id)
        assertEquals(shops[1], upd.state.selectedShop)
        // Running the effects is what delivers the selection to the parent listener.
        upd.effects.forEach { deps.run(it) }

        // Exactly one output is expected: the selected shop.
        assertEquals(listOf<BookingChooseLocation.Output>(BookingChooseLocation.Output.LocationSelected(shops[1])), outputs)

        // the location flow hands it up to the booking flow
        val flowOutputs = mutableListOf<BookingChooseLocationFlow.Output>()
        // Uses the same step inputs as deps, with a listener that records the flow's own outputs.
        val flowDeps = BookingChooseLocationFlow.Deps(
            Router(),
            object : BookingChooseLocationFlow.ParentListener {
                override fun onOutput(output: BookingChooseLocationFlow.Output) {
                    flowOutputs += output
                }
            },
            deps.inputs,
            BookingFlow.ToolbarInputs(),
            CurrentScreenInput(),
        )
        // The step's output is wrapped as a flow Msg and applied to a default flow State.
        val flowUpd = BookingChooseLocationFlow.update(
            BookingChooseLocationFlow.Msg.ChooseLocationOutput(outputs.single()),
            BookingChooseLocationFlow.State()
        )
        // The flow's effects pass the shop up as its own LocationSelected output.
        runBlocking { flowUpd.effects.forEach { it.block(this, flowDeps) } }
        assertEquals(listOf<BookingChooseLocationFlow.Output>(BookingChooseLocationFlow.Output.LocationSelected(shops[1])), flowOutputs)
    }

    @Test
    fun aSearchedShopComesFirstAndClosingTheSearchDropsIt() {
        val deps = deps()
        val all = deps.load(LocationFilter())
        // Uses the last shop, so moving it to the front is visible.
        val last = all.last()
        // The shop's id fills both id fields, with its name and the SHOP type.
        val search = RecentSearch(last.id, last.id, last.name, SearchResult.Type.SHOP)

        val searched = BookingChooseLocation.Logic.applyFilter(
            BookingChooseLocation.State(args, shops = all, loading = false),
            LocationFilter(search = search)
        )
        // Running the effects reloads the shops with the search applied and writes the filter to
        // the cache.
        searched.effects.forEach { deps.run(it) }
        // The searched shop now comes first, even though it was last in the unfiltered list.
        assertEquals(last, deps.shops.replayCache.last().content!!.first())
        // The search reached the cache, so later cache reads would return it.
        assertEquals(search, savedFilter.search)

        // shouldShowSearch is forced on first, so the test can check that closing the search turns
        // it off.
        val closed = BookingChooseLocation.Logic.closeSearch(searched.state.copy(shouldShowSearch = true))
        assertEquals(null, closed.state.locationFilter.search)
        assertEquals(false, closed.state.shouldShowSearch)
        // Closing the search triggers a reload with the default LocationFilter, which has no
        // search.
        assertTrue(closed.effects.contains(BookingChooseLocation.Effects.LoadShops(LocationFilter())))
    }

    @Test
    fun aSelectedIdMissingFromTheListChangesNothing() {
        // This state has no shops, so no id can match.
        val state = BookingChooseLocation.State(args, loading = false)
        val upd = BookingChooseLocation.Logic.selectLocation(state, "gone")
        // The state stays equal to the input and no effects are produced, so nothing is sent to
        // the parent.
        assertEquals(state, upd.state)
        assertTrue(upd.effects.isEmpty())
    }
}
