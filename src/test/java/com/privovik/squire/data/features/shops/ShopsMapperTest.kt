package com.privovik.squire.data.features.shops

import android.app.Application
import android.content.Context
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.network.adapters.CurrencyJsonAdapter
import com.privovik.common.network.adapters.ZoneIdJsonAdapter
import com.privovik.common.network.adapters.ZonedDateTimeJsonAdapter
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.search.SearchResponseJsonAdapter
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.api.v3.LocationsV3ApiProvider
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopsMapperTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun readsAServedShopIntoTheAppsShop() = runBlocking {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shops", Context.MODE_PRIVATE)
        val environment = EnvironmentProvider("production", prefs).get()
        // The Currency, ZoneId and ZonedDateTime adapters let Moshi read those fields of the
        // served shop. nullSafe makes a JSON null become null instead of reaching the
        // ZonedDateTime adapter.
        val moshi = Moshi.Builder()
            .add(Currency::class.java, CurrencyJsonAdapter())
            .add(ZoneId::class.java, ZoneIdJsonAdapter())
            .add(ZonedDateTime::class.java, ZonedDateTimeJsonAdapter().nullSafe())
            .build()
        val api = LocationsV3ApiProvider(RetrofitFlagshipV3Provider(OkHttpClient(), environment, moshi).get()).get()

        // On a Try.Failure the cast throws ClassCastException, so a failed fetch fails the test
        // without a separate assertion.
        val shop = (api.getShop("shop-1") as Try.Success).value.toShop()

        assertEquals("Northside Barbers SoHo", shop.name)
        assertEquals("120 Spring St, New York", shop.address.streetAndCity)
        assertEquals(LatLon(40.7245, -73.9990), shop.location)
        assertEquals(ZoneId.of("America/New_York"), shop.timeZone)
    }

    /** A shop search result's source is read as the shop it names, not as an address. */
    @Test
    fun readsAShopSearchResultsSourceAsTheShop() {
        val json = """{"id":"shop-1","shopId":"shop-1","type":"shop","formattedResult":"Northside Barbers SoHo",""" +
            """"source":{"objectID":"shop-1","name":"Northside Barbers SoHo","photos":[],""" +
            """"address":{"street":"120 Spring St","city":"New York","state":"NY","zip":"10012"}}}"""

        // Only the ZonedDateTime adapter is registered here. The !! fails the test if fromJson
        // returns null.
        val result = SearchResponseJsonAdapter(Moshi.Builder().add(ZonedDateTime::class.java, ZonedDateTimeJsonAdapter().nullSafe()).build()).fromJson(json)!!

        assertEquals("Northside Barbers SoHo", result.sourceShop?.name)
        assertEquals("New York", result.sourceShop?.address?.city)
    }
}
