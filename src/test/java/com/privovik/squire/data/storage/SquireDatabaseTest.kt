/*
 * Exercises four DAO areas of a fresh in-memory SquireDatabase: payment cards, the location filter
 * cache, barber sync and query, and services. Each test writes twice, so the second write
 * exercises the replace or delete path, then reads back through a DAO or raw SQL. The card, barber
 * and range helpers fill every constructor argument with fixed values and vary only the ids and
 * flags, so rebuilt entities compare equal to stored ones.
 */
package com.privovik.squire.data.storage

import androidx.room.Room
import com.privovik.common.Money
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.time.CurrentTimeProvider
import com.privovik.squire.data.features.barbers.storage.BarberAggregated
import com.privovik.squire.data.features.barbers.storage.BarberEntity
import com.privovik.squire.data.features.barbers.storage.BarberInstagramPhotoEntity
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.storage.NameEmbeddedEntity
import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity
import com.privovik.squire.data.features.customers.storage.PaymentCardEntity
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.search.storage.location.RoomLocationFilterCache
import com.privovik.squire.data.features.services.Service
import java.time.Duration
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's Room database in Robolectric's SQLite: the tables its _Impl creates pass its own
 * schema check, and the DAOs write and read them back.
 */
@RunWith(RobolectricTestRunner::class)
class SquireDatabaseTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own empty in-memory
     * database.
     */
    private val database = Room.inMemoryDatabaseBuilder( RuntimeEnvironment.getApplication(), SquireDatabase::class.java ).build()

    /**
     * Runs after each test and closes the database, releasing its SQLite connection.
     */
    @After
    fun close() = database.close()

    /**
     * Builds a VISA card with a fixed last four and expiry; only the id, owner and default flag
     * vary between calls.
     */
    private fun card( id: String, customerId: String, isDefault: Boolean ) =
        PaymentCardEntity( id, customerId, PaymentCard.Brand.VISA, isDefault, "4242", 12, 2030 )

    /** Cards are kept per customer; saving a known card id replaces its row, deleting one drops it. */
    @Test
    fun paymentCardsAreStoredPerCustomer() = runBlocking( Dispatchers.IO ) {
        val dao = database.getPaymentCardsDao()
        // c3 belongs to bob, so it must not appear in ann's query.
        dao.insertAll( listOf( card( "c1", "ann", false ), card( "c2", "ann", false ), card( "c3", "bob", true ) ) )
        // Inserting c1 again with isDefault true checks that a known id replaces its row instead
        // of adding a second one.
        dao.insertAll( listOf( card( "c1", "ann", true ) ) )

        // The result is sorted by id so the check does not depend on the order the DAO returns
        // rows in.
        assertEquals( listOf( card( "c1", "ann", true ), card( "c2", "ann", false ) ), dao.findByCustomerId( "ann" ).sortedBy { it.id } )
        dao.deleteById( "c2" )
        // c3 is still present after deleting c2, so deleteById removed only the id it was given.
        assertEquals( listOf( "c1", "c3" ), dao.findAll().map { it.id }.sorted() )
    }

    /** The location filter is one row: a second filter replaces the first (the upsert's update path). */
    @Test
    fun locationFilterKeepsTheLastOne() = runBlocking( Dispatchers.IO ) {
        val cache = RoomLocationFilterCache( database.getLocationFilterDao(), CurrentTimeProvider() )
        cache.setLocationFilter( LocationFilter( coordinates = LatLon( 40.7, -74.0 ), isNearBy = true ) )
        val search = RecentSearch( "shop-1", "shop-1", "Main St", SearchResult.Type.SHOP )
        cache.setLocationFilter( LocationFilter( search = search ) )

        // The second filter has no coordinates and isNearBy false, so none of the first filter's
        // values survive the replace.
        assertEquals( LocationFilter( search = search, isNearBy = false ), cache.getLocationFilter() )
    }

    /**
     * Each barber gets one Instagram photo keyed by its own id, so the photo row count follows the
     * barber count.
     */
    private fun barber( id: String ) = BarberAggregated(
        BarberEntity( id, "shop-1", 0, NameEmbeddedEntity( id, null ), null, null, null, false, true, 0, 30, false, false, true, false ),
        listOf( BarberInstagramPhotoEntity( id, PhotoEmbeddedEntity( "https://ig/$id", "https://ig/$id/t" ), "Work", 0 ) )
    )

    /** Re-syncing a shop drops the barbers it no longer lists, with their photos. */
    @Test
    fun resyncingAShopDropsRemovedBarbers() = runBlocking( Dispatchers.IO ) {
        val dao = database.getBarbersSyncDao()
        dao.replaceShopBarbersAggregated( "shop-1", arrayListOf( barber( "b1" ), barber( "b2" ) ) )
        // The second sync lists only b1, so b2 and its photo are expected to go.
        dao.replaceShopBarbersAggregated( "shop-1", arrayListOf( barber( "b1" ) ) )

        assertEquals( listOf( "b1" ), database.getBarbersQueryDao().findAggregatedByShopId( "shop-1" ).map { it.entity.id } )
        // The raw query counts photo rows across the whole table; a count of 1 shows b2's photo
        // was removed along with b2.
        database.query( "SELECT barberId FROM barbers_instagram_photos", null ).use { assertEquals( 1, it.count ) }
    }

    /**
     * A RangeOfServices with fixed cost and duration ranges; only the id and name vary.
     */
    private fun range( id: String ): Service {
        val usd = Currency.getInstance( "USD" )
        return Service.RangeOfServices( id, id, null, 0, null, false, usd, Money( usd, 3000 ), Duration.ofMinutes( 30 ),
            Service.RangeOfServices.CostRange( Money( usd, 3000 ), Money( usd, 4000 ) ),
            Service.RangeOfServices.DurationRange( Duration.ofMinutes( 30 ), Duration.ofMinutes( 45 ) ), null )
    }

    /** Saving a list with range services replaces the ranges saved before (they are kept under "any"). */
    @Test
    fun savingRangeServicesReplacesTheEarlierOnes() = runBlocking( Dispatchers.IO ) {
        val dao = database.getServicesDao()
        dao.upsertServices( listOf( range( "s1" ), range( "s2" ) ), "shop-1", "b1" )
        // The second save, for the same shop and barber, contains only s1.
        dao.upsertServices( listOf( range( "s1" ) ), "shop-1", "b1" )

        // Only s1 is left, so the second save replaced the earlier set instead of adding to it.
        assertEquals( listOf( "s1" ), dao.fetchServices( "shop-1", "any" ).map { it.id } )
    }
}
