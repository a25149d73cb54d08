package com.privovik.squire.data.features.shops

import android.app.Application
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.rootScopeOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The brand's shops through the app's root scope: a shop found by the location search, kept as the
 * stored filter, comes first on the home list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopsRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aSearchedShopKeptAsTheFilterLeadsTheHomeShops() = runBlocking(Dispatchers.IO) {
        val shops = rootScopeOn(server).getInstance(ShopsRepository::class.java)

        // single throws unless exactly one result has type SHOP, so an extra shop hit for the
        // query also fails the test.
        val hit = shops.search("williamsburg").getOrThrow().single { it.type == SearchResult.Type.SHOP }
        assertEquals("Northside Barbers Williamsburg", hit.shopResult?.name)
        // The recent search is built from the hit's object id, shop id, name and type; shopResult
        // was already asserted non-null through its name.
        shops.locationFilters.save(LocationFilter(search = RecentSearch(hit.sourceObjectId, hit.shopId, hit.shopResult!!.name, hit.type)))

        // The filter passed in comes from locationFilters.load(), not from the hit in memory; the
        // !! fails the test if the response has no shop list.
        val home = shops.fetchHomeShops(shops.locationFilters.load(), 10).getOrThrow().shops!!
        assertEquals(listOf("shop-2", "shop-1", "shop-3"), home.map { it.id })
    }
}
